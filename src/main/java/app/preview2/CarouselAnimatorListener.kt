/*
 * Watches one of the three preview animations, and once its animated fraction reaches 0.55 it
 * marks shared done flags and calls PreviewFragment.updateLoadingState. Kind 0 sets both flags,
 * kind 1 sets only the first, and other kinds set the first and pass the two flags in swapped
 * order. Each flag object is shared by several listeners, so a write by one listener is seen by
 * the others. Every update past 0.55 repeats the write and the call, not only the first one.
 */
package app.preview2

import android.animation.ValueAnimator
import com.example.app.presentation.preview.PreviewFragment
import com.example.app.databinding.FragmentFullPreviewBinding
import kotlin.jvm.internal.Ref

class CarouselAnimatorListener(
    private val first: Ref.BooleanRef,
    private val second: Ref.BooleanRef,
    private val binding: FragmentFullPreviewBinding,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (this.kind) {
            0 -> {
                if (animator.animatedFraction >= 0.55f) {
                    this.first.element = true
                    this.second.element = true
                    PreviewFragment.updateLoadingState(this.first, this.second, this.binding)
                }
            }
            1 -> {
                if (animator.animatedFraction >= 0.55f) {
                    this.first.element = true
                    PreviewFragment.updateLoadingState(this.first, this.second, this.binding)
                }
            }
            else -> {
                if (animator.animatedFraction >= 0.55f) {
                    this.first.element = true
                    PreviewFragment.updateLoadingState(this.second, this.first, this.binding)
                }
            }
        }
    }
}
