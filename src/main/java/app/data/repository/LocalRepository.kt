/*
 * Passes each read straight through as the DAO's Flow, with no mapping or caching, and each write
 * as one suspend DAO call that receives only the model's id. CategoryViewModel and
 * CategoryTabViewModel collect these flows, and the repository holds no state of its own.
 */
package app.data.repository

import app.theme.store.CategoryDao
import app.theme.store.MivoNexDao
import app.theme.store.RowDao
import app.theme.store.SoundDao
import app.theme.store.ThemeDao
import app.theme.store.WallpaperDao
import app.theme.store.ZipperDao
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import kotlinx.coroutines.flow.Flow

/**
 * The app's local catalogue and themes, over the Room DAOs. The update calls clear the lock of the
 * stored item with the model's id.
 */
class LocalRepository(
    val categoryDao: CategoryDao,
    val wallpaperDao: WallpaperDao,
    val rowDao: RowDao,
    val soundDao: SoundDao,
    val themeDao: ThemeDao,
    val mivoNexDao: MivoNexDao,
    val zipperDao: ZipperDao,
) {
    /**
     * CategoryViewModel.localCategories copies each list this emits into its uiState.
     */
    fun categories(): Flow<List<CategoryModel>> = categoryDao.flow()

    fun wallpapers(): Flow<List<WallpaperModel>> = wallpaperDao.flow()

    fun getTrendingWallpapers(): Flow<List<WallpaperModel>> = wallpaperDao.trending()

    /**
     * CategoryTabViewModel collects this for its categoryId until its coroutine is cancelled; the
     * id goes to the DAO unchanged.
     */
    fun getWallpapersByCategory(categoryId: Int): Flow<List<WallpaperModel>> = wallpaperDao.byCategory(categoryId)

    fun rows(): Flow<List<RowModel>> = rowDao.flow()

    fun lockBackgrounds(): Flow<List<MivoNexModel>> = mivoNexDao.flow()

    fun zippers(): Flow<List<ZipperModel>> = zipperDao.flow()

    fun getAllSounds(): Flow<List<SoundModel>> = soundDao.flow()

    /**
     * Only row.id reaches the DAO, so other fields changed on the model are not written by this
     * call.
     */
    suspend fun updateRow(row: RowModel) = rowDao.unlock(row.id)

    suspend fun updateMivoNex(mivoNex: MivoNexModel) = mivoNexDao.unlock(mivoNex.id)

    suspend fun updateWallpaper(wallpaper: WallpaperModel) = wallpaperDao.unlock(wallpaper.id)

    /**
     * As with the update calls, only zipper.id reaches the DAO's unlock.
     */
    suspend fun saveZipper(zipper: ZipperModel) = zipperDao.unlock(zipper.id)
}
