/*
 * Fills local tables from the content repository: for each of five content kinds it reads a
 * snapshot of the local table and, only when that snapshot is empty, fetches the remote list,
 * inserts it, and launches a download for the first item if its file is missing. The kinds run in
 * a fixed order inside one try, so a failed fetch or insert skips every later kind. A later call
 * fills those kinds and skips the tables already filled.
 */
package app.download

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Fills each empty local table from the content repository and, for freshly
 * stored items, starts downloading the file of the first one if it is missing.
 */
suspend fun CategoryViewModel.modelDownloadSync() {
    try {
        // first() takes the table's current emission and stops collecting, so this is a one-off
        // snapshot and not an ongoing observation.
        var categories = localRepository.categories().first()

        if (categories.isEmpty()) {
            // Categories have no download step; the fetched list is only stored.
            categories = contentRepository.getCategories()
            localRepository.categoryDao.insert(categories)
        }

        var wallpapers = localRepository.wallpapers().first()

        if (wallpapers.isEmpty()) {
            wallpapers = contentRepository.getWallpapers()

            localRepository.wallpaperDao.insert(wallpapers)
            // Only the first fetched item is checked, so ten fetched wallpapers start at most one
            // download here and the other nine are only stored.
            val wallpaper = wallpapers.firstOrNull()

            if (wallpaper != null && !wallpaper.isDownloaded)
                // launch returns at once, so later kinds are fetched while this download runs, and
                // errors thrown inside it are not caught by the surrounding try.
                viewModelScope.launch(
                    block = FileDownloadJob(
                        path = wallpaper.file.absolutePath,
                        url = wallpaper.url
                    )
                )
        }

        // Sounds are read through soundDao.flow() directly, and their download address comes from
        // the sound field, not url.
        var sounds = localRepository.soundDao.flow().first()
        if (sounds.isEmpty()) {
            sounds = contentRepository.getSounds()

            localRepository.soundDao.insert(sounds)
            val sound = sounds.firstOrNull()

            if (sound != null && !sound.isDownloaded)
                viewModelScope.launch(
                    block = FileDownloadJob(
                        path = sound.file.absolutePath,
                        url = sound.sound
                    )
                )
        }

        var lockBackgrounds = localRepository.lockBackgrounds().first()
        if (lockBackgrounds.isEmpty()) {
            lockBackgrounds = contentRepository.getLockBackgrounds()

            localRepository.mivoNexDao.insert(lockBackgrounds)
            val mivoNex = lockBackgrounds.firstOrNull()

            if (mivoNex != null && !mivoNex.isDownloaded)
                viewModelScope.launch(
                    block = FileDownloadJob(
                        path = mivoNex.file.absolutePath,
                        url = mivoNex.url
                    )
                )
        }

        var rows = localRepository.rows().first()
        if (rows.isEmpty()) {
            rows = contentRepository.getRows()

            localRepository.rowDao.insert(rows)
            val row = rows.firstOrNull()
            if (row != null && !row.isDownloaded)
                viewModelScope.launch(
                    block = FileDownloadJob(
                        path = row.file.absolutePath,
                        url = row.url
                    )
                )
        }

        var zippers = localRepository.zippers().first()

        if (zippers.isEmpty()) {
            zippers = contentRepository.getZippers()

            localRepository.zipperDao.insert(zippers)
            val zipper = zippers.firstOrNull()
            if (zipper != null && !zipper.isDownloaded)
                viewModelScope.launch(
                    block = FileDownloadJob(
                        path = zipper.file.absolutePath,
                        url = zipper.url
                    )
                )
        }
    } catch (e: Exception) {
        // Errors are only printed, so the caller gets no signal that filling stopped partway.
        e.printStackTrace()
    }
}
