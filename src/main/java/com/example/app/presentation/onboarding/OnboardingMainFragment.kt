package com.example.app.presentation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.android.haki.ads.base.HakiAdView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.dialogs.TrackedFragment
import bindings.ViewFinder
import databinding.FragmentOnboardingBinding
import app.onboarding.OnboardingPagerAdapter
import preferences.BooleanPreference
import app.ads.AdSdkHolder

class OnboardingMainFragment : TrackedFragment<FragmentOnboardingBinding>() {
    private val screenName = "scOnboarding"

    /**
     * This fires on every page selection, so showNativeAd and the ad view's c() can run many
     * times.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Show the native ad once paging starts
            showNativeAd(this@OnboardingMainFragment)
        }
    }
    companion object {
        /**
         * Persisted flag, false until tvNext is tapped on a page other than 0.
         */
        var isCompleted by BooleanPreference("scOnboardingCompleted", false)

        /**
         * This does nothing when the view is gone and binding is null.
         */
        fun showNativeAd(fragment: OnboardingMainFragment) {
            println("Show ad native")

            fragment.binding?.let {
                it.adView.apply {
                    isVisible = true
                    c()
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
        val view = inflater.inflate(2131492945, null, false)
        var missingId = 2131296339
        val adView = ViewFinder.findChildViewById(2131296339, view) as HakiAdView?
        if (adView != null) {
            missingId = 2131296529
            val dotsIndicator = ViewFinder.findChildViewById(2131296529, view) as DotsIndicator?
            if (dotsIndicator != null) {
                missingId = 2131297118
                val tvNext = ViewFinder.findChildViewById(2131297118, view) as TextView?
                if (tvNext != null) {
                    missingId = 2131297159
                    val pager = ViewFinder.findChildViewById(2131297159, view) as ViewPager2?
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

    override fun setupViews(binding: FragmentOnboardingBinding) {
        // This is sent each time the views are set up, including when the view is recreated.
        AdSdkHolder.trackEvent("scOnboarding_GetStarted_CLICK").send()

        // Init adapter
        binding.pager.apply {
            offscreenPageLimit = 1
            adapter = OnboardingPagerAdapter(fragment = this@OnboardingMainFragment, pager = this, config = pageConfig)
        }

        // Init dots indicator
        binding.dotsIndicator.attachTo(binding.pager)

        // Register callback
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        // Handling events
        binding.tvNext.setOnClickListener {
            // On page 0, the tap moves to page 1. On any later page it marks onboarding completed
            // and leaves. With two pages: tap, tap, done.
            if (binding.pager.currentItem == 0) {
                binding.pager.currentItem++
            } else {
                isCompleted = true

                handleBackPress()
            }
        }
    }

    override fun getScreenName() = screenName

    override fun onDestroyView() {
        // Unregistering stops the old pager from calling into this fragment after its view is
        // gone. setupViews registers again on a new view.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

}
