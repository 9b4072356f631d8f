package app.language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.app.presentation.language.LanguageFragment

/**
 * observeLanguageSelection runs while the view is at least started.
 */
suspend fun observeLanguagesWhileStarted(fragment: LanguageFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeLanguageSelection(fragment)
    }
}
