/*
 * Shows one zipper as a thumbnail tile, following the same pattern as the sound tile. On bind it
 * sets the lock badge from isLock and the premium flag, shows the progress bar, starts a Glide
 * load and colours the frame by isSelected. It also wires a click that prefers onReward for locked
 * items. Both callbacks return Any?, and the click handler discards what they return.
 * createBinding requires four children in order and reports the first one missing, and equals and
 * hashCode cover all four values.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads4.AdConfig
import app.dialogs.BindingEpoxyModel
import app.download2.AppPreferences
import app.work.setSafeClickListener
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.google.android.material.imageview.ShapeableImageView
import com.example.app.databinding.ItemLoadingBinding

public class ItemZipperModel(
    public val model: ZipperModel,
    public val isSelected: Boolean?,
    public val onReward: ((ZipperModel) -> Any?)?,
    public val onClick: (ZipperModel) -> Any?,
) : BindingEpoxyModel<ItemLoadingBinding>("item_zipper_${model.id}_${isSelected}", R.layout.item_loading) {


    override fun bindModelToView(binding: ItemLoadingBinding) {
        binding.root.apply {
            setSafeClickListener {
                // A locked zipper is offered the rewarded ad while the user is not premium.
                if (model.isLock && !AppPreferences.isPremium && onReward != null) {
                    onReward(model)
                } else {
                    onClick(model)
                }
            }
        }

        binding.lock.visibility =
        if (model.isLock && !AppPreferences.isPremium) View.VISIBLE else View.GONE

        // Reset to visible on every bind before the load, so a reused view starts with the bar
        // shown.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(binding.root).load(model.thumbnail).centerCrop().listener(ImageLoadListener(binding, 4)).into(binding.thumbnail)
        when(isSelected) {
            true -> binding.frame.setStrokeColor(ColorStateList.valueOf(AdConfig.getAppContext().getColor(R.color.purple_500)))
            // Both false and null pick chart_1; purple_500 marks only true.
            false, null -> binding.frame.setStrokeColor(ColorStateList.valueOf(AdConfig.getAppContext().getColor(R.color.chart_1)))
        }
    }


    override fun createBinding(view: View): ItemLoadingBinding {
        // Look up each required child in turn; the first one missing is reported.
        var missingId = R.id.imageView
        val thumbnail = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageView)
        if (thumbnail != null) {
            missingId = R.id.imageBorder
            val frame = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageBorder)
            if (frame != null) {
                missingId = R.id.ivLock
                val lock = ViewBindings.findChildViewById<ImageView>(view, R.id.ivLock)
                if (lock != null) {
                    missingId = R.id.progressBar
                    val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                    if (progress != null) {
                        // A root other than ConstraintLayout fails this cast with
                        // ClassCastException, even after all four children were found.
                        return ItemLoadingBinding(view as ConstraintLayout, thumbnail, frame, lock, progress)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemZipperModel) return false
    
        if (model != other.model) return false
        if (isSelected != other.isSelected) return false
        if (onReward != other.onReward) return false
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + (isSelected?.hashCode() ?: 0)
        // Nullable fields add 0 when they are null. With isSelected and onReward both null, the
        // result is 29791 × model.hashCode() + onClick.hashCode(), since 31 × 31 × 31 = 29791.
        result = 31 * result + (onReward?.hashCode() ?: 0)
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemZipper(" +
                "model=$model" +
                ", isSelected=$isSelected" +
                ", onReward=$onReward" +
                ", onClick=$onClick" + ")"
    }

}
