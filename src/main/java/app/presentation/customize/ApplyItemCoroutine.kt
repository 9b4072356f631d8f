/*
 * Downloads whichever of row, zipper or background is non-null, checked in that order. It then
 * hides the loading indicator and either opens the editor with all three items and the ad flag, or
 * shows a short failure toast.
 */
package app.presentation.customize

import android.widget.Toast
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.customize.CustomizeFragment

// Downloads the first given item, then opens it or reports the failure.
internal suspend fun CustomizeFragment.applyItem(row: RowModel?,
    zipper: ZipperModel?, background: MivoNexModel?,
    adShown: Boolean) {
    // When every item is null, no download runs and the failure branch shows the toast.
    val result = when {
        row != null -> viewModel.downloadRow(row = row)
        zipper != null -> viewModel.downloadZipper(zipper = zipper)
        background != null -> viewModel.downloadBackground(background = background)
        else -> Result.failure(Exception("No item to download"))
    }
    this@applyItem.hideLoading()
    result.onSuccess {
        openEditor(
            row = row,
            zipper = zipper,
            background = background,
            adShown = adShown
        )
    }.onFailure {
        Toast.makeText(
            requireContext(),
            "Download failed. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
