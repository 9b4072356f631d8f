package app.progress

import android.widget.TextView
import kotlin.random.Random

/**
 * First phase runs to a random 20-59% in 3 seconds.
 * Second phase creeps toward 99 over 20 seconds and never shows 100.
 */
suspend fun ProgressDialog.animateProgress(tvPercent: TextView) {
    val percent = Random.nextInt(20, 60)
    tvPercent.animatePercent(percent, 3000)
    tvPercent.animatePercent(99, 20000)
}
