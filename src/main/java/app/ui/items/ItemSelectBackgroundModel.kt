/*
 * Shows the same kind of background tile as the other background model, with a PreviewClickAction
 * callback, the item_select_background layout and a different number passed to ViewClickListener.
 * createBinding requires the image child, and equals and hashCode compare onClick only.
 */
package app.ui.items

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialogs.BindingEpoxyModel
import app.preview2.PreviewClickAction
import app.ui.ViewClickListener
import com.example.app.R
import com.google.android.material.imageview.ShapeableImageView
import com.example.app.databinding.ItemSelectBackgroundBinding

public class ItemSelectBackgroundModel(
    public val onClick: PreviewClickAction,
) : BindingEpoxyModel<ItemSelectBackgroundBinding>("item_select_background", R.layout.item_select_background) {


    override fun bindModelToView(binding: ItemSelectBackgroundBinding) {
        // Set on every bind so that a reused root drops the listener of the item it showed before.
        ViewClickListener(this, 2).let { binding.root.setOnClickListener(it) }
    }


    override fun createBinding(view: View): ItemSelectBackgroundBinding {
        // The image child is required; report its id when it is missing.
        if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageView) == null) {
            val resourceName = view.resources.getResourceName(R.id.imageView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ItemSelectBackgroundBinding(view as ConstraintLayout)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSelectBackgroundModel) return false
    
        // PreviewClickAction is compared through its own equals; if it does not override equals,
        // this is a reference check.
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSelectBackground(" +
                "onClick=$onClick" + ")"
    }

}
