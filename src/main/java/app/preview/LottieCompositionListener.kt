/*
 * Passes a composition that Lottie loaded in the background straight to the given view; every mode
 * value makes the same setComposition call.
 */
package app.preview

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class LottieCompositionListener(val lottieView: LottieAnimationView, val mode: Int) :
    LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        when (mode) {
            0 -> lottieView.setComposition(result)
            1 -> lottieView.setComposition(result)
            else -> lottieView.setComposition(result)
        }
    }
}
