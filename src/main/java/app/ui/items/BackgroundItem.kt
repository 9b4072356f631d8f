/*
 * Shows one background thumbnail in a grid cell, with a stroke and lock markers. bindModelToView
 * first wires the click. It then starts a Glide load whose ImageLoadListener (variant 0) hides the
 * progress bar, sets the aspect ratio and picks the markers from isSelected. A null isSelected,
 * which the three-argument constructor always passes, shows the watch-ad badge. A non-null value
 * shows the premium lock and colours the stroke by selection. createBinding builds
 * ItemBackgroundBinding by hand and needs all four child views.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads4.AdConfig
import com.example.app.databinding.ItemBackgroundBinding
import app.dialogs.BindingEpoxyModel
import app.download2.AppPreferences
import app.work.gone
import app.work.setSafeClickListener
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.google.android.material.imageview.ShapeableImageView

/**
 * The key passed to BindingEpoxyModel joins model id and isSelected, so id 7 gives
 * item_background_7_null, _true or _false, and a change of selection gives a different key.
 */
data class BackgroundItem(
    val model: MivoNexModel,
    val isSelected: Boolean?,
    val ratio: String?,
    val onReward: ((MivoNexModel) -> Unit)?,
    val onClick: (MivoNexModel) -> Unit
) : BindingEpoxyModel<ItemBackgroundBinding>("item_background_" + model.id + "_" + isSelected, R.layout.item_background) {

    constructor(
        model: MivoNexModel,
        onReward: ((MivoNexModel) -> Unit)?,
        onClick: (MivoNexModel) -> Unit
    ) : this(model, null, null, onReward, onClick)

    /**
     * Integer division: a span count of 4 gives 2 and of 5 also gives 2, so two cells fit side by
     * side.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount / 2

    override fun bindModelToView(binding: ItemBackgroundBinding) {
        val root = binding.root

        root.setSafeClickListener(
            action = {
                // A locked background is offered the rewarded ad while the user is not premium.
                if (model.isLock && !AppPreferences.isPremium && onReward != null) {
                    onReward.invoke(model)
                } else {
                    // A locked item also ends up here when onReward is null.
                    onClick.invoke(model)
                }
            }
        )

        // Shown before every load; both listener callbacks hide it again, whether the image
        // arrives or the load fails.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(root).load(model.url).centerCrop()
            .listener(ImageLoadListener(binding, 0)).into(binding.imageView)

        binding.imageView.also {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // A null ratio falls back to 9:16, taller than wide.
            layoutParams.dimensionRatio = ratio ?: "9:16"
            it.layoutParams = layoutParams
        }

        val premiumImageView = binding.ivLock
        val watchAdBadge = binding.ivLockAd

        // In both branches the marker is shown only for a locked item while the user is not
        // premium. The other marker is hidden, so a reused view keeps neither marker from an
        // earlier bind.
        when (isSelected) {
            null -> {
                binding.imageView.strokeColor = ColorStateList.valueOf(
                    AdConfig.getAppContext().getColor(R.color.colorOutline)
                )
                watchAdBadge.visibility =
                    if (model.isLock && !AppPreferences.isPremium) View.VISIBLE else View.GONE
                premiumImageView.gone()
            }

            else -> {
                binding.imageView.strokeColor = ColorStateList.valueOf(
                    AdConfig.getAppContext().getColor(
                        if (isSelected) R.color.colorPrimary
                        else R.color.colorOutline
                    )
                )
                premiumImageView.visibility =
                    if (model.isLock && !AppPreferences.isPremium) View.VISIBLE else View.GONE
                watchAdBadge.gone()
            }
        }
    }

    // Looks up every child view and reports the first one that is missing
    override fun createBinding(view: View): ItemBackgroundBinding {
        // missingId is moved forward before each lookup; with imageView found but ivLock absent,
        // it is already R.id.ivLock when the chain falls through, so that name goes into the
        // exception.
        var missingId = R.id.imageView
        val imageView: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.imageView)
        if (imageView != null) {
            missingId = R.id.ivLock
            val ivLock: ImageView? = ViewBindings.findChildViewById(view, R.id.ivLock)
            if (ivLock != null) {
                missingId = R.id.ivLockAd
                val ivLockAd: ImageView? = ViewBindings.findChildViewById(view, R.id.ivLockAd)
                if (ivLockAd != null) {
                    missingId = R.id.progressBar
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, R.id.progressBar)
                    if (progressBar != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return ItemBackgroundBinding(view as ConstraintLayout, imageView, ivLock, ivLockAd, progressBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun toString(): String =
        "ItemBackground(model=" + model + ", isSelected=" + isSelected + ", ratio=" + ratio +
            ", onReward=" + onReward + ", onClick=" + onClick + ")"
}
