/*
 * Sets AppPreferences.hasAppliedTheme, then saves the theme through the view model.
 * PreviewLaunchCoroutine runs it on Dispatchers.IO.
 */
package app.preview2

import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.CoroutineScope
import app.download2.AppPreferences

class SaveThemeCoroutine(
    private val fragment: PreviewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppPreferences.hasAppliedTheme = true
        this.fragment.viewModel.saveTheme()
    }
}
