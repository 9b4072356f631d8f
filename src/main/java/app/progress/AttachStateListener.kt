/*
 * One-shot listener: mode 0 runs the callback on the first attach to a window, any other mode on
 * the first detach, then it unregisters itself.
 */
package app.progress

import android.view.View

class AttachStateListener(
    private val mode: Int,
    private val callback: (View) -> Unit
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        if (mode == 0) {
            callback.invoke(view)
            view.removeOnAttachStateChangeListener(this)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (mode != 0) {
            callback.invoke(view)
            view.removeOnAttachStateChangeListener(this)
        }
    }
}
