/*
 * Downloads one zipper through the fragment's view model, then opens it on success or calls
 * showDownloadFailure on the main thread on failure.
 */
package app.zipper.ui

import com.example.app.data.model.ZipperModel
import com.example.app.presentation.zipper.ZipperFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipperDownloadAction(
    private val fragment: ZipperFragment,
    private val zipper: ZipperModel,
    private val adShown: Boolean
) {
    suspend fun invoke() {
        val viewModel = fragment.viewModel
        val result = viewModel.downloadZipper(zipper)
        // Runs before the result is checked, so the loading indicator is hidden in both outcomes.
        fragment.hideLoading()
        if (result.isSuccess) {
            fragment.navigateToZipper(zipper, adShown)
        } else {
            withContext(Dispatchers.Main) {
                showDownloadFailure(fragment)
            }
        }
    }
}
