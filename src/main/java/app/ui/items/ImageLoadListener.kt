/*
 * Hides a list cell's progress bar once Glide finishes a load, whether it succeeded or failed.
 * variant tells which binding class the stored ViewBinding is, so one listener class serves five
 * layouts: 0 background, 1 row, 2 cover, 3 switch, and any other value loading.
 */
package app.ui.items

import android.graphics.drawable.Drawable
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.app.databinding.ItemBackgroundBinding
import com.example.app.databinding.ItemCoverBinding
import com.example.app.databinding.ItemLoadingBinding
import com.example.app.databinding.ItemRowBinding
import com.example.app.databinding.ItemSwitchBinding

/**
 * variant must match the binding's real class, or the cast throws ClassCastException when a
 * callback runs.
 */
class ImageLoadListener(
    val binding: ViewBinding,
    val variant: Int
) : RequestListener<Drawable> {
    /**
     * Returning false leaves Glide to handle the failure as usual, such as showing an error
     * drawable if one was set.
     */
    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = when (variant) {
        0 -> (binding as ItemBackgroundBinding).progressBar.setVisibility(View.GONE).let { false }
        1 -> (binding as ItemRowBinding).progressBar.setVisibility(View.GONE).let { false }
        2 -> (binding as ItemCoverBinding).progressBar.setVisibility(View.GONE).let { false }
        3 -> (binding as ItemSwitchBinding).progressBar.setVisibility(View.GONE).let { false }
        else -> (binding as ItemLoadingBinding).progressBar.setVisibility(View.GONE).let { false }
    }
    /**
     * Returning false lets Glide put the loaded drawable into the target as usual.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = when (variant) {
        0 -> (binding as ItemBackgroundBinding).progressBar.setVisibility(View.GONE).let { false }
        1 -> (binding as ItemRowBinding).progressBar.setVisibility(View.GONE).let { false }
        2 -> (binding as ItemCoverBinding).progressBar.setVisibility(View.GONE).let { false }
        3 -> (binding as ItemSwitchBinding).progressBar.setVisibility(View.GONE).let { false }
        else -> (binding as ItemLoadingBinding).progressBar.setVisibility(View.GONE).let { false }
    }
}
