package app.presentation.home

import com.example.app.presentation.home.HomeFragment
import kotlinx.coroutines.CoroutineScope

// Collects the home UI state for the fragment; the state flow never completes
class HomeStateCollector(private val fragment: HomeFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Ends only through cancellation of the coroutine that runs it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect { fragment.renderState(it) }
    }
}
