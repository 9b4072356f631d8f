/*
 * Runs after an ad shown from InternetDialog: kind 0 dismisses and then opens wireless settings,
 * any other kind only dismisses, and the session is ignored.
 */
package app.dialog

import android.content.Intent
import android.provider.Settings
import app.fragment.AdSession

class InternetDialogResultHandler(private val dialog: InternetDialog, private val kind: Int) :
    (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        when (kind) {
            0 ->{
                dialog.dismiss()
                dialog.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            else -> dialog.dismiss()
        }
    }
}
