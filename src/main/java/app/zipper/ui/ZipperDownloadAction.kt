package app.zipper.ui

import com.example.app.data.model.ZipperModel
import com.example.app.presentation.zipper.ZipperFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipperUploadAction(
    private val fragment: ZipperFragment,
    private val zipper: ZipperModel,
    private val locked: Boolean
) {
    suspend fun invoke() {
        val viewModel = fragment.viewModel
        val result = viewModel.upload(zipper)
        // Loading is dismissed before either outcome, on success and failure alike.
        fragment.hideLoading()
        if (result.isSuccess) {
            fragment.navigateToZipper(zipper, locked)
        } else {
            // The failure handler is switched to the main thread.
            withContext(Dispatchers.Main) {
                uploadFailure(fragment)
            }
        }
    }
}
