package core

import android.content.Intent
import android.view.View
import com.android.haki.system.HakiCrashHandlerActivity

/** The crash screen's buttons: kind 0 closes it, kind 1 shares the crash info as a report. */
class CrashClickListener(val activity: HakiCrashHandlerActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.message),
                    null
                )
            )
        }
    }
}
