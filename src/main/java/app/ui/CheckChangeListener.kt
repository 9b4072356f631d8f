/*
 * Reacts to a checked toggle by asking for the overlay permission and closing the dialog that owns
 * the toggle.
 */
package app.ui

import android.widget.CompoundButton
import app.dialog.OverlayPermissionDialog

class CheckChangeListener(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // Only kind 1 is handled; other kinds ignore the change.
        when (kind) {
            1 -> {
                val dialog = target as OverlayPermissionDialog
                // Unchecking does nothing, so the dialog stays open.
                if (checked) {
                    dialog.requestOverlayPermission()
                    dialog.dismiss()
                }
            }
        }
    }
}
