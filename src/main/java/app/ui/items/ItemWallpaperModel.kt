/*
 * Shows a wallpaper preview tile. On bind it turns the progress bar on, starts a centre-cropped
 * Glide load of wallpaper.preview into the preview view, and sets a root click that passes the
 * wallpaper to onClick. createBinding confirms three children in order before it builds the
 * binding, and equality covers the wallpaper and the callback.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialogs.BindingEpoxyModel
import app.work.setSafeClickListener
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.google.android.material.imageview.ShapeableImageView
import com.example.app.databinding.ItemSwitchBinding

public class ItemWallpaperModel(
    public val wallpaper: WallpaperModel,
    public val onClick: (WallpaperModel) -> Unit,
) : BindingEpoxyModel<ItemSwitchBinding>("item_wallpaper_${wallpaper.id}", R.layout.item_switch) {


    override fun bindModelToView(binding: ItemSwitchBinding) {
        // Turned on at every bind before the load starts, so a reused view does not keep the
        // previous item's progress bar state.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(binding.root).load(wallpaper.preview).centerCrop().listener(ImageLoadListener(binding, 3)).into(binding.preview)

        binding.root.apply {
            setSafeClickListener {
                onClick(wallpaper)
            }
        }
    }


    override fun createBinding(view: View): ItemSwitchBinding {
        // Look up each required child in turn; the first one missing is reported.
        var missingId = R.id.ivSwitchFrame
        // ivSwitchFrame only has to exist; the binding itself is built from the root, the preview
        // and the progress bar.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivSwitchFrame) != null) {
            missingId = R.id.preview
            val preview = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.preview)
            if (preview != null) {
                missingId = R.id.progressBar
                val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                if (progress != null) {
                    return ItemSwitchBinding(view as ConstraintLayout, preview, progress)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemWallpaperModel) return false
    
        if (wallpaper != other.wallpaper) return false
        // onClick is a function type, so separately created lambdas make otherwise identical
        // models unequal.
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = wallpaper.hashCode()
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemWallpaper(" +
                "wallpaper=$wallpaper" +
                ", onClick=$onClick" + ")"
    }

}
