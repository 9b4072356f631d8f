package app.dialog

import androidx.navigation.fragment.findNavController

class DialogButtonAction(private val dialog: WatchAdDialog, private val action: Int) : () -> Unit {
    override fun invoke() {
        // 0 runs watchAd. Any other value navigates. Both then dismiss.
        when (action) {
            0 -> {
                dialog.watchAdListener()
                dialog.dismiss()
            }
            else -> {
                dialog.findNavController().navigate(2131296881, null, null)
                dialog.dismiss()
            }
        }
    }
}
