/*
 * Turns a click on a MivoNexModel into a WatchAdDialog: the item's url becomes the dialog image,
 * the unlock text its title, and a DeferredAction carrying the fragment and item its
 * watchAdListener.
 */
package app.success

import ads2.DeferredAction
import app.dialog.WatchAdDialog
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.success.SuccessFragment

class MivoNexClickHandler(
    private val fragment: SuccessFragment,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The when has only an else branch, so kind does not change the behaviour.
        when (kind) {
            else -> {
                // Only the else branch reads value, and it must be a MivoNexModel, or the
                // cast throws.
                val background = value as MivoNexModel
                val url = background.url
                val message = fragment.getString(R.string.watch_ad_to_unlock)
                val action = DeferredAction(14, fragment, background)
                val dialog = WatchAdDialog()
                dialog.imageUrl = url
                dialog.title = message
                dialog.watchAdListener = action
                fragment.showDialog(dialog)
            }
        }
    }
}
