package app.ui.items

import android.graphics.drawable.Drawable
import android.view.View
import app.databinding.ItemBackgroundBinding
import app.databinding.ItemCoverBinding
import app.databinding.ItemLoadingBinding
import app.databinding.ItemRowBinding
import app.databinding.ItemSwitchBinding

/**
 * Which binding class to cast to depends on variant: 0 background, 1 row, 2 cover, 3 switch,
 * anything else loading. A variant that does not match the binding passed in throws
 * ClassCastException on the first callback.
 */
class ImageLoadListener(
    val binding: N0.a_2,
    val variant: Int
) : r2.e_2<Drawable> {
    /**
     * The spinner is hidden on failure as well as on success, so a failed load never leaves it
     * spinning. Both callbacks return false in every branch.
     */
    override fun onLoadFailed(exception: b2.v_2?, model: Any?, target: s2.d_2<Drawable>, isFirstResource: Boolean): Boolean = when (variant) {
        0 -> (binding as ItemBackgroundBinding).progressBar.setVisibility(View.GONE).let { false }
        1 -> (binding as ItemRowBinding).progressBar.setVisibility(View.GONE).let { false }
        2 -> (binding as ItemCoverBinding).progressBar.setVisibility(View.GONE).let { false }
        3 -> (binding as ItemSwitchBinding).progressBar.setVisibility(View.GONE).let { false }
        else -> (binding as ItemLoadingBinding).progressBar.setVisibility(View.GONE).let { false }
    }
    override fun onResourceReady(resource: Drawable, model: Any, target: s2.d_2<Drawable>?, dataSource: Z1.a_2, isFirstResource: Boolean): Boolean = when (variant) {
        0 -> (binding as ItemBackgroundBinding).progressBar.setVisibility(View.GONE).let { false }
        1 -> (binding as ItemRowBinding).progressBar.setVisibility(View.GONE).let { false }
        2 -> (binding as ItemCoverBinding).progressBar.setVisibility(View.GONE).let { false }
        3 -> (binding as ItemSwitchBinding).progressBar.setVisibility(View.GONE).let { false }
        else -> (binding as ItemLoadingBinding).progressBar.setVisibility(View.GONE).let { false }
    }
}
