/*
 * Feeds the view model's read-only theme state into a UiEventCollector bound to the fragment and
 * created with 10.
 */
package mytheme

import app.download.UiEventCollector
import com.example.app.presentation.mytheme.MyThemeFragment

class ThemeStateObserver(
    private val fragment: MyThemeFragment,
) {
    suspend fun observe() {
        // A StateFlow never completes, so this suspends until the coroutine is cancelled.
        fragment.viewModel.value.themesFlow.collect(UiEventCollector(fragment, 10))
    }
}
