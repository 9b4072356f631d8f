package app.mivonex

import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.lock_background.MivoNexFragment
import helper.CursorHelper

// index selects which callback runs
internal class MivoNexCallbacks(
    private val fragment: MivoNexFragment,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            // Index 0 casts value to String and throws if it is anything else; any other index
            // opens the image picker.
            0 -> fragment.selectBackground(
                MivoNexModel(0, value as String),
                adShown = false,
            )
            else -> CursorHelper.pickImage(fragment, fragment)
        }
    }
}
