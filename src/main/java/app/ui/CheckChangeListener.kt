package app.ui

import android.widget.CompoundButton
import app.dialog.OverlayPermissionDialog
import com.google.android.material.chip.Chip

class CheckChangeListener(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                val changeHandler = target as CheckedHandler
                // checked is stored before the callback, so the callback sees the updated state.
                changeHandler.checked = checked
                changeHandler.callback(checked)
            }

            1 -> {
                val dialog = target as OverlayPermissionDialog
                // Unchecking does nothing. Checking requests the permission and then dismisses the
                // dialog.
                if (checked) {
                    dialog.requestOverlayPermission()
                    dialog.dismiss()
                }
            }

            else -> {
                (target as Chip).i?.onCheckedChanged(compoundButton, checked)
            }
        }
    }
}
