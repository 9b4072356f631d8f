/*
 * Runs ZipperStateCollector inside whenStarted, so collection proceeds only while the fragment's
 * view lifecycle is at least started.
 */
package app.zipper.ui

import androidx.lifecycle.whenStarted
import com.example.app.presentation.zipper.ZipperFragment

class ZipperLifecycleCollector(private val fragment: ZipperFragment) {
    suspend fun invoke() {
        fragment.getViewLifecycleOwner().whenStarted {
            ZipperStateCollector(fragment).invoke()
        }
    }
}
