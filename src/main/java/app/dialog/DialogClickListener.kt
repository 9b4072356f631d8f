package app.dialog

import android.view.View

class DialogClickListener(private val dialog: OverlayPermissionDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 only dismisses; any other kind requests the permission, then dismisses.
        when (kind) {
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
