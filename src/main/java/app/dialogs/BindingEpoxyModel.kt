package app.dialogs

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.ViewBindingDelegate
import com.airbnb.epoxy.EpoxyModel
import kotlin.properties.ReadOnlyProperty

abstract class BindingEpoxyModel(id: String, open val res: Int) : EpoxyModel<View>() {

    private var binding: ViewBinding? = null

    init {
        // The given id string becomes the Epoxy model id at construction.
        id(id)
    }

    abstract fun createBinding(view: View): ViewBinding?
    abstract fun bindModelToView(binding: ViewBinding)


    override fun getDefaultLayout(): Int = res

    fun <V : ViewBinding> viewBinding(): ReadOnlyProperty<BindingEpoxyModel, V> = ViewBindingDelegate()

    override fun bind(view: View) {
        // createBinding may return null. In that case bindModelToView is skipped for this bind.
        binding = createBinding(view)
        binding?.let { bindModelToView(it) }
    }

    override fun unbind(view: View) {
        binding = null
    }
}
