package app.ui

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** The plain loading dialog shown while a fullscreen ad loads. */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
