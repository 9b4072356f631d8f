/*
 * Epoxy list row for one language, identified by its locale name, showing name, flag and selection
 * state and passing taps to the onClick callback.
 */
package com.example.app.presentation.language

import android.view.View
import androidx.annotation.Keep
import com.example.app.R
import com.example.app.utils.LanguageUtils.LanguageModel
import com.example.app.databinding.ItemLanguageBinding
import app.dialogs.BindingEpoxyModel

/**
 * As a data class its equality includes the onClick lambda, so a new lambda instance makes
 * otherwise equal rows compare unequal.
 */
@Keep
data class ItemLanguage(
    val language: LanguageModel, val onClick: (LanguageModel) -> Unit
) : BindingEpoxyModel<ItemLanguageBinding>(language.language.nameLocale, R.layout.item_language) {
    override fun bindModelToView(binding: ItemLanguageBinding) {
        with(binding) {
            tvLanguage.text = language.language.nameLocale
            root.setOnClickListener {
                onClick.invoke(language)
            }
            ivFlag.setImageResource(language.language.flagImg)
            radioButton.isChecked = language.isSelected
            root.isSelected = language.isSelected
        }
    }

    override fun createBinding(view: View): ItemLanguageBinding {
        return ItemLanguageBinding.bind(view)
    }
}
