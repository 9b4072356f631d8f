/*
 * Runs the wallpaper download behind its progress dialog with a 30-second limit. On timeout it
 * closes the dialog, but only while the calling scope is active and the fragment is resumed.
 */
package app.reward

import app.dialog.AdLoadingDialog
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

internal class DelayedDialogDismisser(
    private val fragment: PreviewWallpaperV2Fragment,
    private val dialog: AdLoadingDialog,
    private val wallpaper: WallpaperModel,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Hitting the limit cancels only this block's own scope, which stops the download; the
            // timeout does not cancel the scope checked below.
            withTimeout(30000L) {
                WallpaperDownloadCollector(
                    wallpaper = wallpaper,
                    fragment = fragment,
                    dialog = dialog,
                    callback = callback
                )(this)
            }
        } catch (e: TimeoutCancellationException) {
            // The download took too long: close the dialog if the screen is still shown.
            if (scope.isActive && fragment.isResumed) {
                try {
                    // Any exception from dismissing is swallowed, so it never escapes invoke.
                    dialog.dismissAllowingStateLoss()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
