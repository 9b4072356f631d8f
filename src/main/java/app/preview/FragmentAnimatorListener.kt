package app.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.example.app.presentation.full_preview.FullPreviewFragment
import kotlin.jvm.internal.Ref

/**
 * Every mode value calls onAnimationLoaded with the same loadedCount and fragment. Animator also calls
 * onAnimationEnd after a cancel, so this runs then too.
 */
class FragmentAnimatorListener(val loadedCount: Ref.IntRef, val fragment: FullPreviewFragment, val mode: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                FullPreviewFragment.onAnimationLoaded(loadedCount, fragment)
            }

            1 -> {
                FullPreviewFragment.onAnimationLoaded(loadedCount, fragment)
            }

            else -> {
                FullPreviewFragment.onAnimationLoaded(loadedCount, fragment)
            }
        }
    }

}
