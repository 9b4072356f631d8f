/*
 * Shows one row thumbnail with a lock icon and a selection border drawn on a separate imageBorder
 * view. bindModelToView wires the click and sets the lock icon. It then starts a Glide load of
 * model.thumbnail, whose ImageLoadListener (variant 1) hides the progress bar, and finally colours
 * the border. createBinding builds ItemRowBinding by hand and needs all four child views.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads4.AdConfig
import com.example.app.databinding.ItemRowBinding
import app.dialogs.BindingEpoxyModel
import app.download2.AppPreferences
import app.work.setSafeClickListener
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.RowModel
import com.google.android.material.imageview.ShapeableImageView

/**
 * The key joins model id and isSelected, e.g. id 3 gives item_row_3_true, item_row_3_false or
 * item_row_3_null, so a change of selection gives a different key.
 */
data class RowItem(
    val model: RowModel,
    val isSelected: Boolean?,
    val onReward: ((RowModel) -> Unit)?,
    val onClick: (RowModel) -> Unit
) : BindingEpoxyModel<ItemRowBinding>("item_row_" + model.id + "_" + isSelected, R.layout.item_row) {

    override fun bindModelToView(binding: ItemRowBinding) {
        val root = binding.root

        root.setSafeClickListener(
            action = {
                // A locked row is offered the rewarded ad while the user is not premium.
                if (model.isLock && !AppPreferences.isPremium && onReward != null) {
                    onReward.invoke(model)
                } else {
                    // A locked row also ends up here when onReward is null.
                    onClick.invoke(model)
                }
            }
        )

        // Lock image view
        val lockImageView = binding.ivLock
        // Set on every bind, so a reused view never keeps a lock from an earlier row.
        lockImageView.visibility =
            if (model.isLock && !AppPreferences.isPremium) View.VISIBLE else View.GONE

        // Made visible before the load; the listener hides it on success or failure.
        binding.progressBar.visibility = View.VISIBLE

        Glide.with(root).load(model.thumbnail).centerCrop()
            .listener(ImageLoadListener(binding, 1)).into(binding.imageView)

        // Selection stroke
        val imageBorder = binding.imageBorder
        // true gives the primary colour; false and null both give the outline colour, so an item
        // with no selection state looks unselected.
        when {
            isSelected == true -> {
                imageBorder.strokeColor = ColorStateList.valueOf(
                    AdConfig.getAppContext().getColor(R.color.colorPrimary)
                )
            }
            isSelected == false || isSelected == null -> {
                imageBorder.strokeColor = ColorStateList.valueOf(
                    AdConfig.getAppContext().getColor(R.color.colorOutline)
                )
            }
        }
    }

    // Looks up every child view and reports the first one that is missing
    override fun createBinding(view: View): ItemRowBinding {
        // missingId is set before each lookup, so if imageView is found but imageBorder is not,
        // the exception names imageBorder.
        var missingId = R.id.imageView
        val imageView: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.imageView)
        if (imageView != null) {
            missingId = R.id.imageBorder
            val imageBorder: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.imageBorder)
            if (imageBorder != null) {
                missingId = R.id.ivLock
                val ivLock: ImageView? = ViewBindings.findChildViewById(view, R.id.ivLock)
                if (ivLock != null) {
                    missingId = R.id.progressBar
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, R.id.progressBar)
                    if (progressBar != null) {
                        // The cast requires a ConstraintLayout root.
                        return ItemRowBinding(view as ConstraintLayout, imageView, imageBorder, ivLock, progressBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun toString(): String =
        "ItemRow(model=" + model + ", isSelected=" + isSelected + ", onReward=" + onReward + ", onClick=" + onClick + ")"
}
