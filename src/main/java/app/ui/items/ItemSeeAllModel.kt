/*
 * Shows a "see all" row whose root, once bound, calls onClick through setSafeClickListener.
 * createBinding checks that the label child exists before it builds the binding, and equals and
 * hashCode depend on onClick alone.
 */
package app.ui.items

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.dialogs.BindingEpoxyModel
import app.presentation.customize.CustomizeAdClickLambda
import app.work.setSafeClickListener
import com.example.app.R
import com.example.app.databinding.ItemSeeAllBinding

public class ItemSeeAllModel(
    public val onClick: CustomizeAdClickLambda,
) : BindingEpoxyModel<ItemSeeAllBinding>("button_see_all", R.layout.item_see_all) {
    init {
        // Every instance passes this same constant, which is also the first base constructor
        // argument, so two instances differ only by their onClick.
        id("button_see_all")
    }


    override fun bindModelToView(binding: ItemSeeAllBinding) {
        binding.root.setSafeClickListener {
            onClick()
        }
    }


    override fun createBinding(view: View): ItemSeeAllBinding {
        // The label child is required; report its id when it is missing.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvSeeAllButton) == null) {
            val resourceName = view.resources.getResourceName(R.id.tvSeeAllButton)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        return ItemSeeAllBinding(view as LinearLayout)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSeeAllModel) return false
    
        // Function values compare by reference unless they override equals, so models holding
        // separately created lambdas are unequal.
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSeeAll(" +
                "onClick=$onClick" + ")"
    }

}
