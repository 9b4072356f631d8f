package app.mivonex

import app.ads4.AdConfig
import com.example.app.presentation.lock_background.MivoNexFragment

// index selects which callback runs
internal class MivoNexButtonCallbacks(
    private val fragment: MivoNexFragment,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            // Index 0 goes back; any other index shows an ad, then opens the image picker.
            0 -> fragment.onBackPressed(null)
            else -> AdConfig.showAd(
                "scMivoNex_add_CLICK",
                callback = MivoNexCallbacks(fragment, 1),
            )
        }
    }
}
