/*
 * Plain data holders for a language's names, flag image and locale, and for that language with a
 * selected flag.
 */
package com.example.app.utils

import androidx.annotation.Keep

class LanguageUtils {
    @Keep
    data class Language(
        val name: String,
        val nameLocale: String,
        val flagImg: Int,
        val locale: String
    )

    @Keep
    data class LanguageModel(
        val language: Language,
        val isSelected: Boolean = false
    )
}
