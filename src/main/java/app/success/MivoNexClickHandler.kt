package app.success

import ads2.DeferredAction
import app.dialog.WatchAdDialog
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.success.SuccessFragment
import r0.F_2

class MivoNexClickHandler(
    private val fragment: SuccessFragment,
    private val index: Int
) : (Any) -> Unit {
    /**
     * Indexes 0 and 1 do the same navigation. Nothing happens when no nav controller is found.
     */
    override fun invoke(value: Any) {
        when (index) {
            0 -> {
                val navController = fragment.resolveNavController()
                navController?.l(
                    2131296617,
                    null,
                    F_2(true, false, 2131296617, true, false, -1, -1, -1, -1)
                )
            }
            1 -> {
                val navController = fragment.resolveNavController()
                navController?.l(
                    2131296617,
                    null,
                    F_2(true, false, 2131296617, true, false, -1, -1, -1, -1)
                )
            }
            else -> {
                // Only the else branch reads value, and it must be a MivoNexModel, or the
                // cast throws.
                val background = value as MivoNexModel
                val url = background.url
                val message = fragment.getString(2131952095)
                val action = DeferredAction(14, fragment, background)
                val dialog = WatchAdDialog()
                dialog.wallpaper = url
                dialog.message = message
                dialog.onConfirm = action
                fragment.showDialog(dialog)
            }
        }
    }
}
