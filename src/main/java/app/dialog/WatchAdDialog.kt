/*
 * Dialog offering to watch an ad, showing a title plus either a remote preview image or a Lottie
 * animation. The caller sets watchAdListener, imageUrl, animationRes and title before the binding
 * is created, because onBindingCreated reads them once. Its two rows hand off to
 * DialogButtonAction: one runs the listener and the other opens the premium screen.
 */
package app.dialog

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialogs.SizedBindingDialog
import app.image.loadImage
import app.work.setSafeClickListener
import com.airbnb.lottie.LottieAnimationView
import com.example.app.R
import com.example.app.databinding.DialogWatchAdBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

class WatchAdDialog : SizedBindingDialog<DialogWatchAdBinding>("scDialogWatchAd") {
    override fun inflateBinding(inflater: LayoutInflater): DialogWatchAdBinding {
        // Every lookup below must succeed, and the first missing child ends the chain.
        val view = inflater.inflate(R.layout.dialog_watch_ad, null, false)
        // Tracks which child lookup failed for the error message
        var id = R.id.layoutSecondary
        val layoutSecondary = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutSecondary)
        if (layoutSecondary != null) {
            id = R.id.layoutWatchAd
            val layoutWatchAd = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutWatchAd)
            if (layoutWatchAd != null) {
                id = R.id.imageIcon
                val imageIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imageIcon)
                if (imageIcon != null) {
                    id = R.id.imagePreview
                    val imagePreview = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imagePreview)
                    if (imagePreview != null) {
                        id = R.id.lottieAnimation
                        val lottieAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieAnimation)
                        if (lottieAnimation != null) {
                            id = R.id.tvWatchAd
                            // tvWatchAd and tvSecondary are only checked for presence, and the
                            // binding does not hold them.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvWatchAd) != null) {
                                id = R.id.tvName
                                val textTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                                if (textTitle != null) {
                                    id = R.id.tvSecondary
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvSecondary) != null) {
                                        return DialogWatchAdBinding(
                                            view as MaterialCardView, layoutSecondary, layoutWatchAd, imageIcon,
                                            imagePreview, lottieAnimation, textTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing child for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Must be assigned before the watch-ad row is tapped. Reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var watchAdListener: () -> Unit

    /**
     * An empty value selects the animation branch in onBindingCreated.
     */
    var imageUrl: String = ""
    /**
     * Raw animation resource passed to setAnimation when no image URL is set.
     */
    var animationRes: Int = 0
    var title: String = ""

    /**
     * 70 percent of the system screen width, for example 1080 px gives 756. The result is 0 while
     * the dialog has no context.
     */
    override fun getWidth(): Int? = (if (context != null) Resources.getSystem().displayMetrics.widthPixels else 0) * 70 / 100

    override fun onBindingCreated(binding: DialogWatchAdBinding) {
        binding.textTitle.text = title
        // Either the preview with its icon or the Lottie animation is shown, never both.
        if (imageUrl.isNotEmpty()) {
            binding.imagePreview.apply {
                loadImage(imageUrl)
                visibility = View.VISIBLE
            }
            binding.imageIcon.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden views' space, so the card's size stays
            // the same in both branches.
            binding.lottieAnimation.visibility = View.INVISIBLE
        } else {
            binding.apply {
                imagePreview.visibility = View.INVISIBLE
                imageIcon.visibility = View.INVISIBLE
                lottieAnimation.apply {
                    visibility = View.VISIBLE
                    setAnimation(animationRes)
                    playAnimation()
                }
            }
        }
        // The watch-ad row runs watchAdListener. The secondary row navigates away.
        binding.layoutWatchAd.setSafeClickListener(action = DialogButtonAction(this, 0))
        binding.layoutSecondary.setSafeClickListener(action = DialogButtonAction(this, 1))
    }
}
