package app.zipper.ui

import app.download.UiEventCollector
import com.example.app.presentation.zipper.ZipperFragment

class ZipperStateCollector(private val fragment: ZipperFragment) {
    suspend fun invoke() {
        // items is a StateFlow, so this collect never completes on its own.
        fragment.viewModel
            .items
            .collect(UiEventCollector(fragment, 16))
    }
}
