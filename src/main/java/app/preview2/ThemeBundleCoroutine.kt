package app.preview2

import android.os.Bundle
import com.example.app.R
import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the success screen with the theme that is current when it runs.
 */
class ThemeBundleCoroutine(
    private val fragment: PreviewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If no controller resolves, nothing is shown.
        val navController = fragment.resolveNavController() ?: return
        val bundle = Bundle()
        // A snapshot of the theme under KEY_THEME; later state changes do not reach the bundle.
        bundle.putSerializable("KEY_THEME", fragment.viewModel.themeFlow.value.theme)
        navController.navigate(R.id.action_buttonFragment_to_themeFragment, bundle, null)
    }
}
