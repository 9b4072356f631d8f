package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up the child views of an inflated layout for the hand-built bindings. */
object ViewFinder {
    /** The view with [id] under [view] (or [view] itself), or null when the layout has none. */
    fun <T : View> findChild(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
