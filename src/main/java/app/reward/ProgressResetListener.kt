/*
 * Rewinds an animation view to its start when its animation ends, then detaches itself. Type 0
 * picks primaryAnimation and any other value picks secondaryAnimation; start, cancel and repeat do
 * nothing.
 */
package app.reward

import android.animation.Animator
import databinding.FragmentPreviewWallpaperV2Binding

internal class ProgressResetListener(
    private val binding: FragmentPreviewWallpaperV2Binding,
    private val type: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = when (type) {
        0 -> Unit
        else -> Unit
    }

    override fun onAnimationEnd(animation: Animator) = when (type) {
        0 -> {
            binding.primaryAnimation.setProgress(0f)
            // Detaching here means each registration resets the view at most once.
            binding.primaryAnimation.removeAnimatorListener(this)
        }
        else -> {
            binding.secondaryAnimation.setProgress(0f)
            binding.secondaryAnimation.removeAnimatorListener(this)
        }
    }

    override fun onAnimationCancel(animation: Animator) = when (type) {
        0 -> Unit
        else -> Unit
    }

    override fun onAnimationRepeat(animation: Animator) = when (type) {
        0 -> Unit
        else -> Unit
    }
}
