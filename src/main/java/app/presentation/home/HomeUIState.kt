package app.presentation.home

/**
 * Both lists start empty and fill once both repository flows have emitted.
 */
data class HomeUIState(
    val isLockScreen: Boolean,
    val categories: List<Any>,
    val trendingWallpapers: List<Any>
)
