package app.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A frame that can carry a debug message view over its content (the ad debug label). */
open class DebugOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Adds [view] on top of the other children. */
    fun addMessageView(view: View) {
        addView(view)
    }
}
