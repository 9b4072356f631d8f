package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a screen's child view by id for the hand-written view bindings. */
object ViewLookup {
    fun <T : View> findChildViewById(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
