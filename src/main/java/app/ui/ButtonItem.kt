/*
 * Builds a full-width button for a debug screen and keeps a reference to it; the click is routed
 * through ViewClickListener with kind 0.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.android.haki.debugger.HakiDebuggerActivity

class ButtonItem(val label: String, val onClick: () -> Unit) : DebugItem {
    /**
     * Null until createView runs, then holds the most recently built button.
     */
    var button: Button? = null

    override fun createView(activity: HakiDebuggerActivity, parent: LinearLayout): View {
        button = Button(activity)
        button?.text = label
        button?.setOnClickListener(ViewClickListener(this, 0))
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins are in pixels: 8 above and 8 below, none at the sides.
        params.setMargins(0, 8, 0, 8)
        button?.layoutParams = params
        return button!!
    }
}
