package app.zipper.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.zipper.ZipperFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the actions offered for a selected zipper; [kind] picks which one.
 */
class ZipperActionHandler(
    private val fragment: ZipperFragment,
    private val zipper: ZipperModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // 0 selects the zipper with no ad shown, 1 records the selection and opens the editor, and
        // any other value saves the zipper and selects it with the rewarded ad shown.
        when (kind) {
            0 -> fragment.selectZipper(zipper, adShown = false)
            1 -> {
                fragment.sharedViewModel.increaseZipperCount(zipper.id)
                val navController = fragment.resolveNavController()
                // With no nav controller the selection is still recorded, but no navigation
                // happens.
                if (navController != null) {
                    val args = Bundle()
                    args.putSerializable("zipper", zipper)
                    navController.navigate(
                        R.id.action_zipperFragment_to_paywallFragment,
                        args,
                        null
                    )
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ZipperSaveAction(viewModel, zipper).invoke()
                }
                // The save was only launched, so this selection does not wait for it.
                fragment.selectZipper(zipper, adShown = true)
            }
        }
    }
}
