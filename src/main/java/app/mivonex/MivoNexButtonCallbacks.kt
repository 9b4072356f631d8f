package app.mivonex

import app.ads4.AdConfig
import com.example.app.presentation.lock_background.MivoNexFragment

// kind selects which callback runs
internal class MivoNexButtonCallbacks(
    private val fragment: MivoNexFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 goes back; any other kind shows an ad, then opens the image picker.
            0 -> fragment.onBackPressed(null)
            else -> AdConfig.showAd(
                "scMivoNex_add_CLICK",
                callback = MivoNexCallbacks(fragment, 1),
            )
        }
    }
}
