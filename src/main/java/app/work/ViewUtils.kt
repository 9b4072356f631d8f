@file:JvmName("ViewUtils")

package app.work

import android.os.SystemClock
import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** A click listener that ignores taps coming within [intervalMs] of the last one it ran. */
@JvmOverloads
fun View.setSafeClickListener(intervalMs: Long = 600L, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMs) {
            lastClick = now
            action()
        }
    }
}
