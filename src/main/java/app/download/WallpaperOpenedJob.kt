package app.download

/** Counts one opening of wallpaper [id] on the backend. */
suspend fun CategoryViewModel.onWallpaperOpened(id: Int) = contentRepository.increaseWallpaperCount(id)
