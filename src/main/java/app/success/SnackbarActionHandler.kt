package app.success

import com.example.app.R
import com.example.app.presentation.success.SuccessFragment

class SnackbarActionHandler(
    private val fragment: SuccessFragment,
    private val index: Int
): () -> Unit {
    /**
     * Index 0 goes to customize and 1 to home; any other index goes to settings.
     */
    override fun invoke() {
        when (index) {
            0 -> fragment.resolveNavController()?.navigate(R.id.customizeFragment, null, null)
            1 -> fragment.resolveNavController()?.navigate(R.id.homeFragment, null, null)
            else -> fragment.resolveNavController()?.navigate(R.id.settingsFragment, null, null)
        }
    }
}
