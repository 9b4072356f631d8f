/*
 * Calls showLanguages for each emitted list; collectLatest cancels an unfinished call when a newer
 * list arrives.
 */
package app.language

import com.example.app.presentation.language.LanguageFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun observeLanguageSelection(fragment: LanguageFragment) {
    val languagesFlow = fragment.viewModel.languagesFlow
    languagesFlow.collectLatest { languages ->
        showLanguages(fragment, languages)
    }
}
