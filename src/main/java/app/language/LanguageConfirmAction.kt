/*
 * Connects a click on the language fragment to confirmLanguageSelection, reading the current
 * selection from the fragment's view model's list.
 */
package app.language

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.app.R
import com.example.app.presentation.language.LanguageFragment
import kotlinx.coroutines.launch

/**
 * Click handler for confirming a language. Kind 0 checks for a selection first; any other kind
 * confirms straight away.
 */
class LanguageConfirmAction(
    private val fragment: LanguageFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                if (fragment.viewModel.languagesFlow.value.any { it.isSelected }) {
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        confirmLanguageSelection(fragment)
                    }
                } else {
                    // Context is null once the fragment is detached, and then no toast is shown.
                    fragment.context?.let {
                        Toast.makeText(it, R.string.language_choose_message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            else -> {
                // Called directly, outside any coroutine, and even when nothing is selected.
                confirmLanguageSelection(fragment)
            }
        }
    }
}
