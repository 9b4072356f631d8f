package com.example.app.presentation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.presentation.reward.BaseBindingFragment
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.example.app.databinding.FragmentOnboardingBinding
import app.download2.AppPreferences
import app.onboarding.OnboardingPagerAdapter
import app.ads.AdSdkHolder

class OnboardingMainFragment : BaseBindingFragment<FragmentOnboardingBinding>() {
    private val screenName = "scOnboarding"

    /**
     * This fires on every page selection, so showNativeAd can run many times.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Show the native ad once paging starts
            showNativeAd(this@OnboardingMainFragment)
        }
    }
    companion object {
        /**
         * Persisted flag, false until the last page's Next is tapped.
         */
        var isCompleted by AppPreferences.Pref("scOnboardingCompleted", false)

        /**
         * This does nothing when the view is gone and binding is null.
         */
        fun showNativeAd(fragment: OnboardingMainFragment) {
            println("Show ad native")

            fragment.binding?.let {
                it.adView.apply {
                    isVisible = true
                    loadAd()
                }
            }
        }

        fun showControls(fragment: OnboardingMainFragment) {
            fragment.binding?.apply {
                dotsIndicator.isVisible = true
                tvNext.isVisible = true
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentOnboardingBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding, null, false)
        var missingId = R.id.adViewNative
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adViewNative)
        if (adView != null) {
            missingId = R.id.dotsIndicator
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator)
            if (dotsIndicator != null) {
                missingId = R.id.tvNext
                val tvNext = ViewBindings.findChildViewById<TextView>(view, R.id.tvNext)
                if (tvNext != null) {
                    missingId = R.id.viewPager
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                    if (pager != null) {
                        return FragmentOnboardingBinding(view as AutoInsetsConstraintLayout, adView, dotsIndicator, tvNext, pager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Back is ignored, so onboarding can only be left through tvNext.
     */
    override fun onBackPressed(bundle: Bundle?) {

    }

    override fun onBindingReady(binding: FragmentOnboardingBinding) {
        // This is sent each time the views are set up, including when the view is recreated.
        AdSdkHolder.trackEvent("scOnboarding_GetStarted_CLICK").send()

        // Init adapter
        binding.pager.apply {
            offscreenPageLimit = 1
            adapter = OnboardingPagerAdapter(this@OnboardingMainFragment, this)
        }

        // Init dots indicator
        binding.dotsIndicator.setViewPager2(binding.pager)

        // Register callback
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        // Handling events
        binding.tvNext.setOnClickListener {
            // Each tap moves one page on; on the last page it marks onboarding completed and
            // opens home.
            val lastPage = (binding.pager.adapter?.itemCount ?: 1) - 1
            if (binding.pager.currentItem < lastPage) {
                binding.pager.currentItem++
            } else {
                isCompleted = true
                openHome()
            }
        }
    }

    /** Home replaces the whole first-run flow, so Back from home leaves the app. */
    private fun openHome() {
        resolveNavController()?.navigate(
            R.id.homeFragment, null,
            NavOptions.Builder().setPopUpTo(R.id.onboardingFlowFragment, true).build()
        )
    }

    override fun getScreenName() = screenName

    override fun onDestroyView() {
        // Unregistering stops the old pager from calling into this fragment after its view is
        // gone. onBindingReady registers again on a new view.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

}
