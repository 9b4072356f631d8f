package app.progress

import android.content.DialogInterface
import android.widget.TextView
import com.example.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Once the dialog shows, counts its percent text up; the count stops when the dialog goes. */
class DialogShowListener(val dialog: ProgressDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        val tvPercent = dialog.findViewById<TextView>(R.id.tvPercent) ?: return
        val job = CoroutineScope(Dispatchers.Main).launch { dialog.animateProgress(tvPercent) }
        dialog.setOnDismissListener { job.cancel() }
    }
}
