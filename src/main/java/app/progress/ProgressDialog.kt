/*
 * Full-screen, non-cancelable dialog with a transparent window that shows dialog_progress and
 * registers a DialogShowListener when created. Its animatePercent extension moves a TextView's
 * percent label toward a target by checking elapsed wall time every 8 ms. It must run in a
 * coroutine that may update the view.
 */
package app.progress

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import kotlinx.coroutines.delay

class ProgressDialog(
    activity: Activity
) : AlertDialog(activity, com.example.app.R.style.Dialog_FullScreen) {

    // Counts the shown percentage from its current value to endPercent over time milliseconds.
    internal suspend fun TextView.animatePercent(endPercent: Int, time: Long) {
        // The start value comes from the current label with % removed; non-numeric text starts
        // from 0.
        val startPercent = try {
            text.toString().replace("%", "").toInt()
        } catch (e: Exception) {
            0
        }
        val difference = endPercent - startPercent
        // Linear rate in percent per ms: going from 0 to 45 over 3000 ms gives 0.015, so at 1500
        // ms the label reads 22%. A lower end value gives a negative rate and counts down.
        val speed = difference.toFloat() / time
        val startTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - startTime < time) {
            val currentPercent =
                ((System.currentTimeMillis() - startTime) * speed + startPercent).toInt()
            text = "${currentPercent}%"
            delay(8)
        }
        // The loop stops short of time and truncates, so the end value is written explicitly. With
        // time 0 the loop is skipped and only this line runs.
        text = "${endPercent}%"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(layoutInflater.inflate(com.example.app.R.layout.dialog_progress, null))
        // Back presses and outside taps cannot dismiss it, so it must be dismissed in code.
        setCancelable(false)
        @Suppress("DEPRECATION")
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setOnShowListener(DialogShowListener(this))
    }
}
