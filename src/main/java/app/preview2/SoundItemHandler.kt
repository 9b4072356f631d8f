/*
 * Reacts to a chosen SoundModel item along one of three paths, picked by the kind given at
 * construction. Kind 0 opens a watch-ad dialog built from the stored item. Kind 1 ignores the
 * value, shows no ad, and applies the sound at once while reporting a sound count through the
 * shared view model. Every other kind expects an AdSession, runs SoundUpdater and applies the
 * sound.
 */
package app.preview2

import ads2.DeferredAction
import androidx.lifecycle.viewModelScope
import app.download.sendSoundCount
import com.example.app.R
import com.example.app.data.model.SoundModel
import com.example.app.presentation.preview.PreviewFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fragment.AdSession

class SoundItemHandler(
    private val fragment: PreviewFragment,
    private val item: SoundModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // The cast only checks the type: anything that is not a SoundModel, null included,
                // throws, and the dialog is built from the stored item.
                value as SoundModel
                this.fragment.showDialog(
                    WatchAdDialog().apply {
                        this.imageUrl = this@SoundItemHandler.item.thumbnail ?: ""
                        this.title = this@SoundItemHandler.fragment.getString(R.string.apply_theme)
                        this.watchAdListener = DeferredAction(
                            11,
                            this@SoundItemHandler.fragment,
                            this@SoundItemHandler.item,
                        )
                    },
                )
                return Unit
            }
            1 -> {
                val sharedViewModel = this.fragment.sharedViewModel
                // The id is read into a local before the launch, so the IO coroutine captures only
                // the id and the shared view model.
                val id = this.item.id
                // sendSoundCount runs on Dispatchers.IO. applySound runs on
                // viewModelScope's main dispatcher. Neither one waits for the other.
                sharedViewModel.viewModelScope.launch(Dispatchers.IO) { sharedViewModel.sendSoundCount(id) }
                val viewModel = this.fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.applySound(this@SoundItemHandler.item) }
                return Unit
            }
            else -> {
                // Any value other than an AdSession, null included, throws here before either
                // coroutine starts.
                value as AdSession
                val viewModel = this.fragment.viewModel
                // SoundUpdater and applySound are launched side by side, with no ordering
                // between them.
                viewModel.viewModelScope.launch { SoundUpdater(viewModel, this@SoundItemHandler.item).update() }
                viewModel.viewModelScope.launch { viewModel.applySound(this@SoundItemHandler.item) }
                return Unit
            }
        }
    }
}
