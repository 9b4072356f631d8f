/*
 * Shows one category as a full-width row with its name and thumbnail; a tap runs the supplied
 * DeferredAction, which takes no arguments.
 */
package app.ui.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads2.DeferredAction
import androidx.viewbinding.ViewBindings
import com.example.app.databinding.ItemCategoryBinding
import app.dialogs.BindingEpoxyModel
import app.image.loadImage
import app.work.setSafeClickListener
import com.example.app.R
import com.example.app.data.model.CategoryModel
import com.google.android.material.imageview.ShapeableImageView

/**
 * The key is built from category.id alone, so two items for the same id share it.
 */
data class CategoryItem(
    val category: CategoryModel,
    val onClick: DeferredAction
) : BindingEpoxyModel<ItemCategoryBinding>("item_category_" + category.id, R.layout.item_category) {

    /**
     * Returning the whole span count puts each category on a row of its own.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun bindModelToView(binding: ItemCategoryBinding) {
        binding.tvName.text = category.textName
        binding.imageThumb.loadImage(category.thumbnail)
        binding.root.setSafeClickListener(
            action = {
                onClick.invoke()
            }
        )
    }

    // Looks up every child view and reports the first one that is missing
    override fun createBinding(view: View): ItemCategoryBinding {
        // Lookups run imageThumb then tvName, and missingId tracks the one being sought, so the
        // exception names whichever is absent first.
        var missingId = R.id.imageThumb
        val imageThumb: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.imageThumb)
        if (imageThumb != null) {
            missingId = R.id.tvName
            val tvName: TextView? = ViewBindings.findChildViewById(view, R.id.tvName)
            if (tvName != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                return ItemCategoryBinding(view as ConstraintLayout, imageThumb, tvName)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun toString(): String =
        "ItemCategory(category=" + category + ", onClick=" + onClick + ")"
}
