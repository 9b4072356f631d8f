package app.dialog

import android.view.View

class DialogClickListener(private val dialog: OverlayPermissionDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Index 0 only dismisses; any other index requests the permission, then dismisses.
        when (index) {
            0 -> {
               dialog.dismiss()
            }
            else -> {
                dialog.requestOverlayPermission()
                dialog.dismiss()
            }
        }
    }
}
