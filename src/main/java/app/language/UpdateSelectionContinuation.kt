package app.language

import android.graphics.Color
import com.example.app.presentation.language.ItemLanguage
import com.example.app.presentation.language.LanguageFragment
import com.example.app.utils.LanguageUtils.LanguageModel

/**
 * Runs for each emitted model list: rebuilds the list and colours the confirm label by whether
 * anything is selected.
 */
fun showLanguages(fragment: LanguageFragment, languages: List<LanguageModel>) {
    val binding = fragment.binding ?: return
    binding.recyclerView.withModels {
        languages.forEach { ItemLanguage(it, LanguageClickHandler(fragment, 2)).addTo(this) }
    }
    // Opaque blue while a language is selected. Otherwise white at alpha 0x73, which is 115/255
    // or about 45%.
    val color = if (languages.any { it.isSelected }) Color.parseColor("#37adf0") else Color.parseColor("#73FFFFFF")
    binding.btnConfirm.setTextColor(color)
}
