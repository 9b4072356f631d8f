/*
 * Runs the customize screen's click actions, choosing one by kind and reading the untyped value
 * according to that kind. Kinds 1, 2 and 4 navigate to the zipper, background and row screens,
 * kind 3 opens the gallery picker, and kind 0 selects a picked file as a background. Kinds 5 and 6
 * and every other value show a watch-ad dialog for a locked item whose unlock action is deferred.
 */
package app.presentation.customize

import ads2.DeferredAction
import app.dialog.WatchAdDialog
import helper.GalleryPicker
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.customize.CustomizeFragment

// Click callbacks of the customize screen; kind selects the action.
class CustomizeClickLambda(
    private val fragment: CustomizeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Wraps the path in a MivoNexModel with id 0; a value that is not a String throws
            // ClassCastException.
            0 -> {
                // value is the path of the picked background file
                fragment.selectItem(
                    background = MivoNexModel(
                        id = 0,
                        url = value as String
                    )
                )
            }

            1 -> {
                // resolveNavController may return null, and then the safe call skips navigation
                // without an error.
                fragment.resolveNavController()?.navigate(R.id.zipperFragment, null, null)
            }

            2 -> {
                fragment.resolveNavController()?.navigate(R.id.mivoNexFragment, null, null)
            }

            3 -> {
                GalleryPicker.pickImage(fragment, fragment)
            }

            4 -> {
                fragment.resolveNavController()?.navigate(R.id.rowFragment, null, null)
            }

            5 -> {
                val zipper = value as ZipperModel
                val imageUrl = zipper.thumbnail
                val dialogTitle = fragment.getString(R.string.watch_ad_to_unlock)
                // The DeferredAction holds the first argument, the fragment and the zipper, and it
                // becomes the dialog's watch-ad listener instead of running here.
                val onUnlock = DeferredAction(
                    4,
                    fragment,
                    zipper
                )
                fragment.showDialog(
                    WatchAdDialog().apply {
                        this.imageUrl = imageUrl
                        title = dialogTitle
                        watchAdListener = onUnlock
                    }
                )
            }

            6 -> {
                val background = value as MivoNexModel
                // Here the dialog image is the background url itself, while zippers and rows show
                // their thumbnail.
                val imageUrl = background.url
                val dialogTitle = fragment.getString(R.string.watch_ad_to_unlock)
                val onUnlock = DeferredAction(
                    2,
                    fragment,
                    background
                )
                fragment.showDialog(
                    WatchAdDialog().apply {
                        this.imageUrl = imageUrl
                        title = dialogTitle
                        watchAdListener = onUnlock
                    }
                )
            }

            else -> {
                // Reached for kind 7 and every other unmatched value, so the value must be a
                // RowModel or the cast throws.
                val row = value as RowModel
                val imageUrl = row.thumbnail
                val dialogTitle = fragment.getString(R.string.watch_ad_to_unlock)
                val onUnlock = DeferredAction(
                    3,
                    fragment,
                    row
                )
                fragment.showDialog(
                    WatchAdDialog().apply {
                        this.imageUrl = imageUrl
                        title = dialogTitle
                        watchAdListener = onUnlock
                    }
                )
            }
        }
    }
}
