/*
 * Downloads one item through the view model, then either opens it or shows an error snackbar.
 */
package app.success

import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.success.SuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SuccessFragment.downloadAndOpen(
    row: RowModel?,
    zipper: ZipperModel?,
    background: MivoNexModel?
) {
    // Only the first non-null argument is downloaded, checked in the order row, zipper,
    // background; if all are null the result is a failure and nothing is downloaded.
    val result: Result<Unit> = when {
        row != null -> getViewModel().downloadRow(row)
        zipper != null -> getViewModel().downloadZipper(zipper)
        background != null -> getViewModel().downloadBackground(background)
        else -> Result.failure(Exception("No item to download"))
    }

    hideLoading()

    result.onSuccess {
        navigateToContent(
            row = row,
            zipperModel = zipper,
            background = background
        )
    }.onFailure {
        // Only the snackbar is moved to the main dispatcher; hideLoading and navigateToContent run
        // on the caller's context.
        withContext(Dispatchers.Main) {
            showSnackbar(
                getString(R.string.err_someting_went_wrong)
            )
        }
    }
}
