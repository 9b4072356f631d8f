package mytheme

import app.dispatch.QueryStatement
import app.dispatch.RoomFlowHelper
import app.download.UiEventCollector
import app.presentation.home.HomeStateCombiner
import app.theme.store.ThemeQueryCallable
import com.example.app.data.AppDatabase_Impl
import kotlinx.coroutines.flow.combine

class MyThemeLoadCoroutine(private val viewModel: MyThemeViewModel) {
    // Marks the state as loading, then collects the themes table together with trending wallpapers
    suspend fun load() {
        val mutableStateFlow = viewModel.themesState
        val initial = mutableStateFlow.value
        // The current lists are kept, so only the loading flag changes and the screen does not
        // blank.
        mutableStateFlow.value = MyThemeUiState(initial.myThemes, initial.trendingWallpapers, true)
        val themeDao = viewModel.localRepository.themeDao
        // The query has no bind arguments.
        val stmt = QueryStatement.acquire(0, "SELECT * FROM themes")
        val callable = ThemeQueryCallable(themeDao, stmt, 0)
        // Changes to the tables listed here make the flow run the query again.
        val themesFlow = RoomFlowHelper.createFlow(
            themeDao.database as AppDatabase_Impl,
            arrayOf("themes"),
            callable
        )
        val repository = viewModel.localRepository
        // Nothing is emitted until both flows have emitted once; after that, a change to either
        // one emits again.
        combine(
            themesFlow,
            repository.getTrendingWallpapers(),
            HomeStateCombiner(viewModel, null, 1)
        ).collect(UiEventCollector(viewModel, 11))
    }
}
