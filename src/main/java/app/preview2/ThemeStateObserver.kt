package app.preview2

import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the preview state and hands every value to [ThemeStateCollector].
 */
class ThemeStateObserver(
    private val fragment: PreviewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.fragment.viewModel
        // collectLatest cancels an unfinished collector call when a newer state arrives. Only the
        // newest state is fully applied.
        viewModel.themeFlow.collectLatest(ThemeStateCollector(this.fragment))
    }
}
