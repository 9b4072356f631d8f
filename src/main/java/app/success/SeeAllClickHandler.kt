package app.success

import com.example.app.R
import com.example.app.presentation.success.SuccessFragment

class SeeAllClickHandler(
    private val fragment: SuccessFragment,
    private val kind: Int
): () -> Unit {
    /**
     * Kind 0 goes to customize and 1 to home; any other kind goes to settings.
     */
    override fun invoke() {
        when (kind) {
            0 -> fragment.resolveNavController()?.navigate(R.id.customizeFragment, null, null)
            1 -> fragment.resolveNavController()?.navigate(R.id.homeFragment, null, null)
            else -> fragment.resolveNavController()?.navigate(R.id.settingsFragment, null, null)
        }
    }
}
