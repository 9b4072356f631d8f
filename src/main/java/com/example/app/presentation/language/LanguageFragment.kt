package com.example.app.presentation.language

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.haki.ads.base.AdType
import databinding.FragmentLanguageBinding
import extensions.setDebouncedClickListener
import extensions.setSafeClickListener
import kotlinx.coroutines.launch
import app.language.LanguageFragmentBase
import app.language.LanguageViewModel

class LanguageFragment : LanguageFragmentBase<FragmentLanguageBinding>() {

    private val viewModel: LanguageViewModel by viewModels()
    private var itemCount = 0

    override fun inflateBinding(inflater: LayoutInflater): FragmentLanguageBinding {
        return FragmentLanguageBinding.inflate(inflater)
    }

    override fun handleDeepLink(bundle: Bundle?) {
        // Missing arguments or a missing key count as not from splash, so the interstitial shows
        // and navigation goes back after it.
        if (arguments?.getBoolean("isFromSplash") != true) {
            AdConfig.showInterstitial("scLanguage_BACK", AdType.INTERSTITIAL) { super.handleDeepLink(bundle) }
        } else {
            super.handleDeepLink(bundle)
        }
    }

    override fun onBindingReady(binding: FragmentLanguageBinding) {
        // Hide btnBack if coming from Splash
        val isFromSplash = arguments?.getBoolean("isFromSplash") == true
        // The splash flow hides back, since that screen has no prior language screen to return to.
        binding.btnBack.visibility = if (isFromSplash) View.GONE else View.VISIBLE

        // Separate coroutines keep one suspending collector from blocking the other.
        viewLifecycleOwner.lifecycleScope.launch {
            setupLanguageSelectionObservers()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            setupAdAndLanguageObservers(binding)
        }

        binding.btnConfirm.setSafeClickListener {
            handleConfirmAction()
        }

        binding.btnBack.setDebouncedClickListener {
            // Back goes through handleDeepLink so it follows the same interstitial rule as system
            // back.
            handleDeepLink(null)
        }

        this.binding?.adView?.c { }
    }

    override fun getScreenName(): String = "scLanguage"
}
