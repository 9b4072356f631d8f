package com.example.app.presentation.splash

import android.animation.ObjectAnimator
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.dialogs.TrackedFragment
import bindings.ViewLookup
import com.example.app.R
import com.example.app.presentation.onboarding.OnboardingMainFragment
import databinding.FragmentSplashBinding
import kotlinx.coroutines.delay
import r0.F_2
import app.ads.AdSdkHolder

class SplashFragment : TrackedFragment<FragmentSplashBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentSplashBinding {
        val view = inflater.inflate(R.layout.fragment_splash, null, false)
        val progressBar = ViewLookup.findChildViewById(R.id.progressBar, view) as ProgressBar?
        if (progressBar == null) {
            val resourceName = view.resources.getResourceName(R.id.progressBar)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FragmentSplashBinding(view as ConstraintLayout, progressBar)
    }

    override fun getScreenName(): String = "scSplash"

    override fun bindView(binding: FragmentSplashBinding) {
        // 30000 ms, i.e. 30 s, is used both as the animation length and as the delay before the
        // animation is forced to end.
        val totalMs = 30000L

        // Runs from the bar's current progress up to its max; the decelerate interpolator makes
        // most of that progress appear early and the rest slow down.
        val anim = ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.progress, binding.progressBar.max).apply {
            duration = totalMs
            interpolator = DecelerateInterpolator()
            start()
        }

        // After the same 30 s the animator is ended, which jumps the bar straight to max if it is
        // still running.
        a_2.v(viewLifecycleOwner.lifecycleScope) {
            delay(totalMs)
            anim.end()
        }

        val adManager = AdSdkHolder.adManager()
        val hostActivity = requireActivity()
        // navigateNext is called only from the consent callback, so the splash stays until that
        // callback fires, regardless of the progress animation.
        adManager.sdkManager.requestConsent(hostActivity) { navigateNext() }
    }

    // Opens home once onboarding is done, otherwise onboarding, and removes the splash from the back stack.
    fun navigateNext() {
        val nav = resolveNavController() ?: return
        // Both destinations receive isFromSplash = true; only completedPref decides which one is
        // opened.
        val dest = if (OnboardingMainFragment.completedPref) R.id.homeFragment else R.id.onboardingFlowFragment
        nav.l(dest, bundleOf("isFromSplash" to true), F_2(false, false, R.id.splashFragment, true, false, -1, -1, -1, -1))
    }
}
