package app.language

import adapter.LanguageAdapter
import com.example.app.presentation.language.LanguageFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun languageObserverCoroutine(
    fragment: LanguageFragment,
    dataSource: LanguageAdapter
) {
    val languagesFlow = fragment.viewModel2.value.languagesFlow
    // collectLatest cancels an unfinished showLanguages when a newer list arrives. A StateFlow
    // never completes, so this only returns on cancellation.
    languagesFlow.collectLatest { languages ->
        showLanguages(dataSource, fragment, languages)
    }
}
