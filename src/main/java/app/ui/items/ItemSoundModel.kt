/*
 * Shows one sound as a thumbnail tile with a lock badge, a progress bar and a selection frame. On
 * bind it sets the lock badge and frame colour from the model, the premium flag and isSelected,
 * then starts a Glide load into the thumbnail. It also sets a click handler that sends locked
 * items to onReward and the rest to onClick. createBinding requires four children, checked in a
 * fixed order, and equals and hashCode cover all four constructor values.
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
import app.preview2.SoundItemHandler
import app.work.setSafeClickListener
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.SoundModel
import com.google.android.material.imageview.ShapeableImageView
import com.example.app.databinding.ItemCoverBinding

public class ItemSoundModel(
    public val model: SoundModel,
    public val isSelected: Boolean?,
    public val onReward: SoundItemHandler?,
    public val onClick: SoundItemHandler,
) : BindingEpoxyModel<ItemCoverBinding>("item_sound_${model.id}_${isSelected}", R.layout.item_cover) {


    override fun bindModelToView(binding: ItemCoverBinding) {
        binding.root.apply {
            setSafeClickListener {
                // A locked sound (for a user without premium) goes to onReward, which also takes part in equals and hashCode.
                if (model.isLock && !AppPreferences.isPremium && onReward != null) onReward.invoke(model) else onClick.invoke(model)
            }
        }
        binding.lock.visibility =
        if (model.isLock && !AppPreferences.isPremium) View.VISIBLE else View.GONE

        // Set visible on every bind before the load starts, so a reused view does not keep the
        // progress bar state its previous item left.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(binding.root).load(model.thumbnail).centerCrop().listener(ImageLoadListener(binding, 2)).into(binding.thumbnail)
        when(isSelected) {
            true -> binding.frame.setStrokeColor(ColorStateList.valueOf(AdConfig.getAppContext().getColor(R.color.purple_500)))
            // null is treated like false and gets the chart_1 stroke; only true gives purple_500.
            false, null -> binding.frame.setStrokeColor(ColorStateList.valueOf(AdConfig.getAppContext().getColor(R.color.chart_1)))
        }
    }


    override fun createBinding(view: View): ItemCoverBinding {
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
                        return ItemCoverBinding(view as ConstraintLayout, thumbnail, frame, lock, progress)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSoundModel) return false
    
        if (model != other.model) return false
        if (isSelected != other.isSelected) return false
        if (onReward != other.onReward) return false
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // A null isSelected adds 0 at this step, while false adds 1237 (Boolean.hashCode of
        // false), so null and false hash apart.
        result = 31 * result + (isSelected?.hashCode() ?: 0)
        result = 31 * result + (onReward?.hashCode() ?: 0)
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSound(" +
                "model=$model" +
                ", isSelected=$isSelected" +
                ", onReward=$onReward" +
                ", onClick=$onClick" + ")"
    }

}
