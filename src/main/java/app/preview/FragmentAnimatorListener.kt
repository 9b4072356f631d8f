package app.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.example.app.presentation.full_preview.FullPreviewFragment
import kotlin.jvm.internal.Ref

/**
 * Every mode value calls onAnimationEnded with the same endedCount and fragment. Animator also calls
 * onAnimationEnd after a cancel, so this runs then too.
 */
class FragmentAnimatorListener(val endedCount: Ref.IntRef, val fragment: FullPreviewFragment, val mode: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                FullPreviewFragment.onAnimationEnded(endedCount, fragment)
            }

            1 -> {
                FullPreviewFragment.onAnimationEnded(endedCount, fragment)
            }

            else -> {
                FullPreviewFragment.onAnimationEnded(endedCount, fragment)
            }
        }
    }

}
