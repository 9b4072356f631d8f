/*
 * Keeps the language list and the chosen locale code, which starts as the saved preference, for
 * the language screen.
 */
package app.language

import androidx.lifecycle.ViewModel
import com.example.app.utils.LanguageUtils
import kotlinx.coroutines.flow.MutableStateFlow
import app.download2.AppPreferences
import settings.LanguageCatalog

class LanguageViewModel : ViewModel() {

    val languagesFlow = MutableStateFlow<List<LanguageUtils.LanguageModel>>(emptyList())

    var selectedLocale = AppPreferences.languageCode

    /**
     * Falls back to the catalog entry for the saved code, then to the catalog's first entry.
     */
    fun getSelectedLanguage(): LanguageUtils.Language {
        return languagesFlow.value
            .find { it.language.locale == selectedLocale }
            ?.language
            ?: LanguageCatalog.languages.find { it.locale == AppPreferences.languageCode }
            ?: LanguageCatalog.languages[0]
    }
}
