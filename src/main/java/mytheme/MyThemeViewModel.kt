/*
 * Holds the theme screen state and starts loading it on construction, so observers can collect
 * themesFlow at once.
 */
package mytheme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.data.repository.LocalRepository

class MyThemeViewModel(
    val localRepository: LocalRepository,
) : ViewModel() {

    /**
     * This is public and mutable so MyThemeLoadCoroutine can write it; it starts with empty lists
     * and not loading.
     */
    val themesState: MutableStateFlow<MyThemeUiState> = MutableStateFlow(
        MyThemeUiState(
            myThemes = emptyList(),
            trendingWallpapers = emptyList(),
            isLoading = false,
        )
    )
    /**
     * A read-only view of the same state for observers.
     */
    val themesFlow: StateFlow<MyThemeUiState> = themesState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        // Running in viewModelScope ends the endless collection when the view model is cleared.
        viewModelScope.launch {
            MyThemeLoadCoroutine(this@MyThemeViewModel).load()
        }
    }
}
