/*
 * Downloads the wallpaper file and reports progress by merging simulated progress with the real
 * download. Each merged value goes to DownloadProgressCollector together with the dialog and the
 * callback.
 */
package app.reward

import app.dialog.AdLoadingDialog
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import app.download2.httpFileDownloader
import app.download2.initialProgressEmitter
import app.download2.progressSimulation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class WallpaperDownloadCollector(
    private val wallpaper: WallpaperModel,
    private val fragment: PreviewWallpaperV2Fragment,
    private val dialog: AdLoadingDialog,
    private val callback: () -> Unit,
) {
    /**
     * Suspends until the merged flow completes. combine emits nothing until both flows have
     * emitted once, then pairs each new value with the other flow's latest value.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val url = wallpaper.url
        val fileDir = wallpaper.fileDir
        // In the merge below, a simulated 100 shows as 99 while the download is neither completed
        // nor failed; once real.isCompleted or real.error is set, the real value passes through
        // instead.
        val fileName = wallpaper.file.name

        // The progress flow and the file download flow are combined and run on the IO dispatcher.
        combine(
            flow { progressSimulation() },
            flow { httpFileDownloader(url, fileDir, fileName) }
                .onStart { initialProgressEmitter() },
            { simulated, real -> if (real.isCompleted || real.error != null) real else simulated.copy(progress = minOf(simulated.progress, 99)) }
        )
            .flowOn(Dispatchers.IO)
            .collect(DownloadProgressCollector(scope, fragment, dialog, callback))
    }
}
