package app.mivonex

import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.lock_background.MivoNexFragment
import helper.GalleryPicker

// kind selects which callback runs
internal class MivoNexCallbacks(
    private val fragment: MivoNexFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 casts value to String and throws if it is anything else; any other kind
            // opens the image picker.
            0 -> fragment.selectBackground(
                MivoNexModel(0, value as String),
                adShown = false,
            )
            else -> GalleryPicker.pickImage(fragment, fragment)
        }
    }
}
