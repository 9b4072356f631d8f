/*
 * Fills the preview's lists in the view model and then chooses the theme to show. load() appends
 * one-time snapshots of rows, lock backgrounds, sounds and zippers. It then launches a coroutine
 * in viewModelScope that marks themeState as loading, resolves a theme and publishes it. That
 * coroutine reads rowItems and zipperItems, so the lists must be filled before it starts.
 */
package app.preview2

import android.os.CancellationSignal

import androidx.lifecycle.viewModelScope

import app.data.repository.LocalRepository
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.theme.store.ThemeQueryCallable
import app.theme.store.WallpaperQuery

import com.example.app.data.AppDatabase_Impl
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 加载预览页所需的各类资源列表,然后在 viewModelScope 中解析要展示的主题。
 * 异常: catch(Exception) printStackTrace。
 * 主题解析顺序: 传入的 theme → 该 wallpaper 最近的主题(没有则新建) → 最近更新的主题 → 以 id 为 1 的壁纸新建主题。
 */
class LibraryLoader(
    private val viewModel: PreviewViewModel,
    private val mivoNex: MivoNexModel?,
    private val row: RowModel?,
    private val theme: ThemeModel?,
    private val wallpaper: WallpaperModel?,
    private val zipper: ZipperModel?,
) {
    /**
     * Returns once the lists are filled and the coroutine is launched, without waiting for the
     * theme. If a list fails to load, the lists filled so far stay, the rest are skipped and no
     * theme is resolved.
     */
    suspend fun load() {
        val repo: LocalRepository = viewModel.localRepository
        try {
            // Added before the stored backgrounds, so the ADD_BACKGROUND entry always sits at index 0 of mivoNexItems.
            viewModel.mivoNexItems.add(MivoNexModel.ADD_BACKGROUND())
            // Entries are appended to what the lists already hold, so each call to load() adds its
            // snapshot again.
            viewModel.rowItems.addAll(repo.rows().first())
            viewModel.mivoNexItems.addAll(repo.lockBackgrounds().first())
            viewModel.soundItems.addAll(repo.getAllSounds().first())
            // first() takes one snapshot, so later changes to the zippers table do not reach
            // zipperItems.
            viewModel.zipperItems.addAll(repo.zippers().first())
            // Launched only after the four lists are filled, so firstOrNull() below sees the
            // loaded rows and zippers.
            viewModel.viewModelScope.launch {
                try {
                    // copy keeps the other fields of the current state and only turns the loading
                    // flag on.
                    viewModel.themeState.value = viewModel.themeState.value.copy(isLoading = true)
                    val resolved = theme
                        ?: if (wallpaper != null) {
                            val themeDao = repo.themeDao
                            // Picks the newest theme for this wallpaper. For example, with two
                            // themes at lastUpdateTime 100 and 200, the one at 200 wins.
                            val themeQuery = RoomSQLiteQuery.acquire(
                                "SELECT * FROM themes WHERE wallpaperId = ? ORDER BY lastUpdateTime DESC LIMIT 1",
                                1,
                            )
                            themeQuery.bindLong(1, wallpaper.id.toLong())
                            // A null result here leads to a new theme built from the wallpaper
                            // with the first loaded row and zipper. This branch does not use the
                            // preselected row, zipper or mivoNex.
                            CoroutinesRoom.execute(
                                themeDao.database as AppDatabase_Impl,
                                false,
                                CancellationSignal(),
                                ThemeQueryCallable(themeDao, themeQuery, 2),
                            ) as ThemeModel?
                                ?: ThemeModel.newInstance(
                                    wallpaper,
                                    viewModel.rowItems.firstOrNull(),
                                    viewModel.zipperItems.firstOrNull(),
                                    null,
                                    null,
                                )
                        } else {
                            val themeDao = repo.themeDao
                            // Takes no bound arguments and returns the single most recently
                            // updated theme of any wallpaper.
                            val latestQuery = RoomSQLiteQuery.acquire("SELECT * FROM themes ORDER BY lastUpdateTime DESC LIMIT 1", 0)
                            val latest = CoroutinesRoom.execute(
                                themeDao.database as AppDatabase_Impl,
                                false,
                                CancellationSignal(),
                                ThemeQueryCallable(themeDao, latestQuery, 1),
                            ) as ThemeModel?
                            if (latest != null) {
                                // 预选项覆盖最近主题中的对应项
                                latest.row = row ?: latest.row
                                latest.zipper = zipper ?: latest.zipper
                                latest.mivoNex = mivoNex ?: latest.mivoNex
                                // The ids follow the preselected parts, as choosing one in a tab sets both.
                                row?.let { latest.rowId = it.id }
                                zipper?.let { latest.zipperId = it.id }
                                mivoNex?.let { latest.mivoNexId = it.id }
                                latest
                            } else {
                                val wallpaperDao = repo.wallpaperDao
                                val wallpaperQuery = RoomSQLiteQuery.acquire("SELECT * FROM wallpapers WHERE id = ?", 1)
                                // Binds the fixed id 1, so a fresh theme with no stored themes
                                // always starts from that wallpaper.
                                wallpaperQuery.bindLong(1, 1L)
                                // If id 1 does not exist, this is null and is still passed to
                                // newInstance.
                                val defaultWallpaper = CoroutinesRoom.execute(
                                    wallpaperDao.database as AppDatabase_Impl,
                                    false,
                                    CancellationSignal(),
                                    WallpaperQuery(wallpaperDao, wallpaperQuery, 0),
                                ) as WallpaperModel?
                                ThemeModel.newInstance(
                                    defaultWallpaper,
                                    row ?: viewModel.rowItems.firstOrNull(),
                                    zipper ?: viewModel.zipperItems.firstOrNull(),
                                    mivoNex,
                                    null,
                                )
                            }
                        }
                    // Builds a new PreviewUiState instead of copying, so only theme and isLoading
                    // are set from here.
                    viewModel.themeState.value = PreviewUiState(theme = resolved, isLoading = false)
                } catch (e: Exception) {
                    // On failure the loading flag is cleared and the previously shown theme is
                    // kept.
                    viewModel.themeState.value = viewModel.themeState.value.copy(isLoading = false)
                }
            }
        } catch (e: Exception) {
            // Reached only when loading the lists fails, in which case the launch above is never
            // reached.
            e.printStackTrace()
        }
    }
}
