/*
 * Shows a background choice tile whose root click goes through a ViewClickListener built from this
 * model. createBinding checks the layout for its image child first, and equals and hashCode depend
 * only on onClick.
 */
package app.ui.items

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialogs.BindingEpoxyModel
import app.ui.ViewClickListener
import com.example.app.R
import com.google.android.material.imageview.ShapeableImageView
import com.example.app.databinding.ItemSelectBackground2Binding

public class ItemSelectBackground2Model(
    public val onClick: () -> Unit,
) : BindingEpoxyModel<ItemSelectBackground2Binding>("item_select_background", R.layout.item_select_background2) {


    override fun bindModelToView(binding: ItemSelectBackground2Binding) {
        // A new listener is set on each bind, which replaces any listener a reused root still
        // holds from an earlier item.
        ViewClickListener(this, 3).let { binding.root.setOnClickListener(it) }
    }


    override fun createBinding(view: View): ItemSelectBackground2Binding {
        // The image child is required; report its id when it is missing.
        if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageView) == null) {
            val resourceName = view.resources.getResourceName(R.id.imageView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return ItemSelectBackground2Binding(view as ConstraintLayout)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSelectBackground2Model) return false
    
        // Lambdas compare by reference, so two models built with separately created function
        // instances are unequal here.
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSelectBackground2(" +
                "onClick=$onClick" + ")"
    }

}
