package app.language

import com.example.app.presentation.language.LanguageFragment
import com.example.app.utils.LanguageUtils
import settings.LanguageCatalog

/** Seeds the view model's language list from the catalog, every language unselected. */
fun loadLanguages(fragment: LanguageFragment) {
    val viewModel = fragment.viewModel
    // A list that is already there, with any selection in it, is kept, so running this again
    // (a new view after a configuration change) does not reset the user's choice.
    if (viewModel.languagesFlow.value.isEmpty()) {
        viewModel.languagesFlow.value = LanguageCatalog.languages.map { LanguageUtils.LanguageModel(it, false) }
    }
}
