/*
 * Holds the home screen state in one state flow, which starts from the saved lock-screen setting
 * and empty lists. On creation it combines the local repository's category and trending flows.
 * Each joint emission is copied into the state and keeps the current lock-screen flag.
 * setLockScreen updates both the state and AppPreferences, and it starts the lock screen service
 * when the lock screen is turned on.
 */
package app.presentation.home

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.data.repository.ContentRepository
import app.download2.AppPreferences
import com.example.app.services.LockScreenService
import common.AppContextHolder

class HomeViewModel(
    private val repository: LocalRepository,
    remoteRepository: ContentRepository
) : ViewModel() {
    private val state = MutableStateFlow(
        HomeUIState(
            isLockScreen = AppPreferences.isLockScreen,
            categories = emptyList(),
            trendingWallpapers = emptyList()
        )
    )
    val uiState: MutableStateFlow<HomeUIState> = state

    init {
        viewModelScope.launch {
            try {
                // combine waits until both flows have emitted once. A failure in either flow ends
                // collection and is only printed, which leaves the last state in place.
                combine(
                    repository.categories(),
                    repository.getTrendingWallpapers()
                ) { categories, trendingWallpapers ->
                    state.value.copy(categories = categories, trendingWallpapers = trendingWallpapers)
                }.collect { state.value = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setLockScreen(enabled: Boolean) {
        // Nothing runs when the value is unchanged, so repeating a value neither rewrites
        // preferences nor restarts the service.
        if (enabled != state.value.isLockScreen) {
            state.value = state.value.copy(isLockScreen = enabled)
            AppPreferences.isLockScreen = enabled
            // Turned on, the lock screen service starts now, as MainActivity starts it, so the next screen-on shows it.
            val context = AppContextHolder.appContext
            if (enabled) ContextCompat.startForegroundService(context, Intent(context, LockScreenService::class.java))
        }
    }
}
