package app.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.download2.AppPreferences

suspend fun applySelectedLocale(viewModel: LanguageViewModel) {
    // Tìm ngôn ngữ đang được chọn
    val selectedLanguage = viewModel.languagesFlow.value.find { it.language.locale == viewModel.selectedLocale }
    val selectedLanguageCode = selectedLanguage?.language?.locale

    // Nếu ngôn ngữ chọn khác với ngôn ngữ hiện tại, thay đổi locale
    if (selectedLanguageCode != AppPreferences.languageCode) {
        viewModel.getSelectedLanguage().locale.also {
            // The preference is saved before setApplicationLocales, which can recreate activities.
            AppPreferences.languageCode = it
        }
        val appLocale = LocaleListCompat.forLanguageTags(viewModel.getSelectedLanguage().locale)
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
