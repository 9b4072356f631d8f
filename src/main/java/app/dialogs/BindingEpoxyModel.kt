/*
 * Epoxy model base that builds a view binding from the bound view each time bind runs and drops it
 * on unbind.
 */
package app.dialogs

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel

abstract class BindingEpoxyModel<VB : ViewBinding>(id: String, open val layoutRes: Int) : EpoxyModel<View>() {

    private var binding: VB? = null

    init {
        // Sets the Epoxy model id from the id passed to the constructor.
        id(id)
    }

    abstract fun createBinding(view: View): VB
    abstract fun bindModelToView(binding: VB)

    override fun getDefaultLayout(): Int = layoutRes

    override fun bind(view: View) {
        binding = createBinding(view)
        binding?.let { bindModelToView(it) }
    }

    override fun unbind(view: View) {
        binding = null
    }
}
