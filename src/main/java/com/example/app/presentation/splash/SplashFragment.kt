package com.example.app.presentation.splash

import android.animation.ObjectAnimator
import androidx.viewbinding.ViewBindings
import app.ads.AdSdkHolder
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import com.example.app.presentation.reward.BaseBindingFragment
import com.example.app.R
import com.example.app.databinding.FragmentSplashBinding
import com.example.app.presentation.onboarding.OnboardingMainFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : BaseBindingFragment<FragmentSplashBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentSplashBinding {
        val view = inflater.inflate(R.layout.fragment_splash, null, false)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
        if (progressBar == null) {
            val resourceName = view.resources.getResourceName(R.id.progressBar)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FragmentSplashBinding(view as ConstraintLayout, progressBar)
    }

    override fun getScreenName(): String = "scSplash"

    override fun onBindingReady(binding: FragmentSplashBinding) {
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
        // still running. The splash then moves on, so it never stays when the consent answer does
        // not come.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(totalMs)
            anim.end()
            navigateNext()
        }

        // The consent answer leads on; the time limit above does too when the answer never comes.
        AdSdkHolder.adManager.sdkManager.requestConsent(requireActivity()) { navigateNext() }
    }

    // Opens home once onboarding is done, otherwise onboarding, and removes the splash from the back stack.
    fun navigateNext() {
        val nav = resolveNavController() ?: return
        // The consent answer and the time limit both lead here; only the first one navigates.
        if (nav.currentDestination?.id != R.id.splashFragment) return
        val dest = if (OnboardingMainFragment.isCompleted) R.id.homeFragment else R.id.onboardingFlowFragment
        nav.navigate(dest, bundleOf("isFromSplash" to true), NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
    }
}
