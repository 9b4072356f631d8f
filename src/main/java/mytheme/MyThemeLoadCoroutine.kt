/*
 * Loads the theme screen's data into the view model. It first flags loading, then keeps the state
 * updated from a Room flow over the themes table combined with the trending wallpapers flow.
 */
package mytheme

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.download.UiEventCollector
import app.theme.store.ThemeQueryCallable
import com.example.app.data.AppDatabase_Impl
import com.example.app.data.model.ThemeModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.combine

class MyThemeLoadCoroutine(private val viewModel: MyThemeViewModel) {
    // Marks the state as loading, then collects the themes table together with trending wallpapers
    suspend fun load() {
        val state = viewModel.themesState
        val initial = state.value
        // The old lists are kept, so the screen still shows its last content while isLoading is
        // true.
        state.value = MyThemeUiState(initial.myThemes, initial.trendingWallpapers, true)
        val themeDao = viewModel.localRepository.themeDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM themes", 0)
        val callable = ThemeQueryCallable(themeDao, query, 0) as Callable<List<ThemeModel>>
        // The query runs again each time the "themes" table changes, and false means it is not
        // wrapped in a transaction.
        val themesFlow = CoroutinesRoom.createFlow(
            themeDao.database as AppDatabase_Impl,
            false,
            arrayOf("themes"),
            callable
        )
        val repository = viewModel.localRepository
        // Emits only after both flows have emitted once, then again on each later emission, always
        // with isLoading false; collect suspends until the scope is cancelled.
        combine(
            themesFlow,
            repository.getTrendingWallpapers(),
            { themes, trending -> MyThemeUiState(themes, trending, false) }
        ).collect(UiEventCollector(viewModel, 11))
    }
}
