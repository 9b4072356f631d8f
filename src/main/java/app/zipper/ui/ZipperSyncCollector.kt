/*
 * Collects the local repository's zippers flow into a UiEventCollector built from the view model.
 */
package app.zipper.ui

import app.download.UiEventCollector

class ZipperSyncCollector(private val viewModel: ZipperViewModel) {
    suspend fun invoke() {
        val zippersFlow =
            viewModel.localRepository.zippers()
        zippersFlow.collect(UiEventCollector(viewModel, 17))
    }
}
