package app.language

import androidx.lifecycle.W_2
import com.example.app.presentation.language.LanguageFragment

/**
 * observeLanguageSelection runs as the block passed to W_2.j.
 */
suspend fun languageSelectionCoroutine(fragment: LanguageFragment) {
    W_2.j(fragment) {
        observeLanguageSelection(fragment)
    }
}
