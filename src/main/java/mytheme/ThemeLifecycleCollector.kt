/*
 * Runs theme-state observation while the fragment's view is at least STARTED and cancels it when
 * the view falls below that state.
 */
package mytheme

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.app.presentation.mytheme.MyThemeFragment

class ThemeLifecycleCollector(private val fragment: MyThemeFragment) {
    suspend fun collect() {
        // Each new start creates a new observer, and this call suspends until the view lifecycle
        // is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ThemeStateObserver(fragment).observe()
        }
    }
}
