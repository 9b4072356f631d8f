package dialog

import android.text.Editable
import android.text.TextWatcher
import com.android.haki.system.HakiCrashHandlerActivity

/** Keeps the crash screen's message in step with its crash-info field, which the user may edit. */
class CrashInfoWatcher(val activity: HakiCrashHandlerActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.message = s?.toString().orEmpty()
    }
}
