package app.preview2

import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [SaveThemeCoroutine] on the IO dispatcher, then [ThemeBundleCoroutine] on the main dispatcher.
 */
class PreviewLaunchCoroutine(
    private val fragment: PreviewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, SaveThemeCoroutine(this.fragment))
        // withContext suspends until the IO save returns, so the bundle step always runs after the
        // save. If the save throws, this step is skipped.
        withContext(Dispatchers.Main, ThemeBundleCoroutine(this.fragment))
    }
}
