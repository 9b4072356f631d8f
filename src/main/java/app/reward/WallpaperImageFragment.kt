/*
 * Shows a wallpaper's preview image with Glide. The wallpaper comes from the fragment arguments,
 * or from the property set on the fragment when the arguments hold none.
 */
package app.reward

import com.example.app.presentation.reward.BaseBindingFragment

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.example.app.databinding.WallpaperPreviewBinding

class WallpaperImageFragment : BaseBindingFragment<WallpaperPreviewBinding>() {

    /**
     * Can be set before binding, and serves as the fallback when the arguments carry no
     * WallpaperModel.
     */
    var wallpaper: WallpaperModel? = null

    override fun inflateBinding(inflater: LayoutInflater): WallpaperPreviewBinding {
        val view = inflater.inflate(R.layout.wallpaper_preview, null, false)
        // If the image view is missing, the method throws a NullPointerException that names the
        // missing view's resource.
        val wallpaperImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imagePreview)
        if (wallpaperImage == null) {
            val resourceName = view.resources.getResourceName(R.id.imagePreview)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return WallpaperPreviewBinding(view as FrameLayout, wallpaperImage)
    }

    override fun onBindingReady(binding: WallpaperPreviewBinding) {
        val sourceArgument = arguments?.getSerializable("wallpaper")
        // A WallpaperModel argument takes precedence, and a missing or wrongly typed argument
        // keeps the current value.
        wallpaper = (sourceArgument as? WallpaperModel) ?: wallpaper

        // When there is still no wallpaper, nothing is loaded and the image view stays empty.
        wallpaper?.let { model ->
            Glide.with(binding.root)
                .load(model.preview)
                .into(binding.wallpaperImage)
        }
    }
}
