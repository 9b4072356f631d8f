/*
 * Maps a dialog's row kind to a click action, so one class serves both rows of WatchAdDialog.
 */
package app.dialog

import androidx.navigation.fragment.findNavController
import com.example.app.R

class DialogButtonAction(private val dialog: WatchAdDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // 0 runs watchAdListener. Any other value navigates. Both then dismiss.
        when (kind) {
            0 -> {
                dialog.watchAdListener()
                dialog.dismiss()
            }
            else -> {
                // Navigates to the premium destination with no arguments and no navigation
                // options.
                dialog.findNavController().navigate(R.id.premiumFragment, null, null)
                dialog.dismiss()
            }
        }
    }
}
