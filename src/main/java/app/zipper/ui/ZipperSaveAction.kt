/*
 * Writes one zipper to the local repository; ZipperActionHandler launches this on Dispatchers.IO.
 */
package app.zipper.ui

import com.example.app.data.model.ZipperModel

class ZipperSaveAction(
    private val viewModel: ZipperViewModel,
    private val zipper: ZipperModel
) {
    suspend fun invoke() {
        viewModel.localRepository.saveZipper(zipper)
    }
}
