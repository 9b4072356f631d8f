/*
 * Builds each Language from an English name, a native-script name, a flag drawable and a language
 * code.
 */
package settings

import com.example.app.R
import com.example.app.utils.LanguageUtils.Language

/** The languages the app offers, in the order the language screen lists them. */
object LanguageCatalog {
    /**
     * All entries share the ic_flag drawable, and Indonesian is keyed "in", so a lookup by code
     * must use that value rather than "id".
     */
    val languages = listOf(
        Language("English", "English", R.drawable.ic_flag, "en"),
        Language("Vietnamese", "Tiếng Việt", R.drawable.ic_flag, "vi"),
        Language("Spanish", "Español", R.drawable.ic_flag, "es"),
        Language("French", "Français", R.drawable.ic_flag, "fr"),
        Language("German", "Deutsch", R.drawable.ic_flag, "de"),
        Language("Portuguese", "Português", R.drawable.ic_flag, "pt"),
        Language("Hindi", "हिन्दी", R.drawable.ic_flag, "hi"),
        Language("Indonesian", "Bahasa Indonesia", R.drawable.ic_flag, "in"),
        Language("Japanese", "日本語", R.drawable.ic_flag, "ja"),
        Language("Korean", "한국어", R.drawable.ic_flag, "ko"),
    )
}
