/*
 * Language picker screen: on binding it hides back when opened from the splash, loads languages,
 * observes them from the view lifecycle scope, wires confirm and back, and loads the ad view. Back
 * from anywhere but the splash waits for the "scLanguage_BACK" interstitial before leaving. The
 * companion's onBackAdClosed lets other code finish that exit through leaveAfterAd.
 */
package com.example.app.presentation.language

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.AdSession
import app.language.LanguageConfirmAction
import app.language.LanguageViewModel
import app.language.observeLanguagesWhileStarted
import app.language.loadLanguages
import app.work.setSafeClickListener
import com.android.haki.ads.base.AdType
import com.example.app.databinding.FragmentLanguageBinding
import com.example.app.presentation.reward.BaseBindingFragment
import kotlinx.coroutines.launch

class LanguageFragment : BaseBindingFragment<FragmentLanguageBinding>() {

    val viewModel: LanguageViewModel by viewModels()

    /** Language picks so far; the native ad reloads on the first three. */
    var languagePickCount = 0

    override fun inflateBinding(inflater: LayoutInflater): FragmentLanguageBinding {
        return FragmentLanguageBinding.inflate(inflater)
    }

    override fun onBackPressed(bundle: Bundle?) {
        // A missing arguments bundle or key counts as not from the splash, so such screens show
        // the interstitial; only an explicit true skips it.
        if (arguments?.getBoolean("isFromSplash") != true) {
            // super.onBackPressed runs inside the ad callback, so the screen stays until the ad
            // flow calls back.
            AdConfig.showAd("scLanguage_BACK", AdType.INTERSTITIAL) { super.onBackPressed(bundle) }
        } else {
            super.onBackPressed(bundle)
        }
    }

    override fun onBindingReady(binding: FragmentLanguageBinding) {
        // Hide btnBack if coming from Splash
        val isFromSplash = arguments?.getBoolean("isFromSplash") == true
        binding.btnBack.visibility = if (isFromSplash) View.GONE else View.VISIBLE

        loadLanguages(this)
        // Observation runs in the view lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeLanguagesWhileStarted(this@LanguageFragment)
        }

        binding.btnConfirm.setSafeClickListener(action = LanguageConfirmAction(this, 0))

        binding.btnBack.setSafeClickListener {
            // Back goes through onBackPressed so it follows the same interstitial rule as system
            // back.
            onBackPressed(null)
        }

        binding.adView.loadAd()
    }

    override fun getScreenName(): String = "scLanguage"

    /**
     * Gives the companion a way to call super.onBackPressed, which it cannot reach directly; this
     * skips the interstitial branch of the override.
     */
    private fun leaveAfterAd(bundle: Bundle?) = super.onBackPressed(bundle)

    companion object {
        /** The back interstitial is over (DispatchLambda 12): leave the screen. */
        fun onBackAdClosed(fragment: LanguageFragment, bundle: Bundle?, session: AdSession) =
            fragment.leaveAfterAd(bundle)
    }
}
