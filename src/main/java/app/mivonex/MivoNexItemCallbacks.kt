/*
 * Click actions for one background, where kind picks the action when invoked. Every branch ignores
 * the value argument.
 */
package app.mivonex

import ads2.DeferredAction
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.lock_background.MivoNexFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind selects which callback runs
internal class MivoNexItemCallbacks(
    private val fragment: MivoNexFragment,
    private val background: MivoNexModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The update runs on IO in the view model's scope, so it can outlive the fragment.
                // The selection below runs at once and does not wait for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateBackground(background)
                }
                fragment.selectBackground(background, adShown = true)
            }
            1 -> {
                // The pin lock count is raised before navigating to the preview screen with the
                // background under the key "background". Navigation is skipped when no controller
                // resolves.
                fragment.sharedViewModel.increasePinlockCount(background.id)
                fragment.resolveNavController()?.navigate(R.id.previewFragment, Bundle().apply {
                    putSerializable("background", background)
                }, null)
            }
            2 -> {
                val imageUrl = background.url
                val title = fragment.getString(R.string.watch_rewarded_msg)
                // Kind 2 shows a watch-ad dialog for the background's image, with a DeferredAction
                // holding this fragment and background as its listener.
                val onAdRewarded = DeferredAction(7, fragment, background)
                val dialog = WatchAdDialog()
                dialog.imageUrl = imageUrl
                dialog.title = title
                dialog.watchAdListener = onAdRewarded
                fragment.showDialog(dialog)
            }
            else -> fragment.selectBackground(background, adShown = false)
        }
    }
}
