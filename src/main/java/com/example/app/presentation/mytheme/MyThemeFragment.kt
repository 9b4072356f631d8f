package com.example.app.presentation.mytheme

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.HakiAdView
import kotlinx.coroutines.launch
import bindings.ViewLookup
import com.example.app.databinding.FragmentMyThemeBinding
import app.download2.UniformPaddingDecoration
import mytheme.MyThemeViewModel
import mytheme.ThemeStateObserver

class MyThemeFragment : BaseBindingFragment<FragmentMyThemeBinding>() {
    val viewModel = viewModels<MyThemeViewModel>()
    val itemDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentMyThemeBinding {
        val view = inflater.inflate(2131492944, null, false)
        // Same lookup order as the other screens: missingId always holds the ID being checked, so
        // the exception names the first missing view.
        var missingId = 2131296348
        val adView = ViewLookup.findChildViewById(2131296348, view) as HakiAdView?
        if (adView != null) {
            missingId = 2131296549
            val layout = ViewLookup.findChildViewById(2131296549, view) as LinearLayout?
            if (layout != null) {
                missingId = 2131296550
                // The ImageView and TextView are only checked for presence and are not passed to
                // the binding. The layout must still contain them, or inflation throws.
                if (ViewLookup.findChildViewById(2131296550, view) as ImageView? != null) {
                    missingId = 2131296551
                    if (ViewLookup.findChildViewById(2131296551, view) as TextView? != null) {
                        missingId = 2131296897
                        val recyclerView = ViewLookup.findChildViewById(2131296897, view) as EpoxyRecyclerView?
                        if (recyclerView != null) {
                            // The layout root must be a NestedScrollView, or this cast throws.
                            return FragmentMyThemeBinding(view as NestedScrollView, adView, layout, recyclerView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName() = "scMyTheme"

    /**
     * Back goes to home only when the host is MainActivity. Under any other activity, back does
     * nothing.
     */
    override fun onBackPressed(bundle: Bundle?) {
        (activity as? com.example.app.presentation.MainActivity)?.navigateToHome()
    }

    override fun onBindingReady(binding: FragmentMyThemeBinding) {
        // Collection is tied to the view lifecycle and stops when the view is destroyed. The
        // binding is read through a null-safe call for that reason.
        viewLifecycleOwner.lifecycleScope.launch {
            ThemeStateObserver(this@MyThemeFragment).observe()
        }

        // Ads
        this.binding?.adView?.loadAd()

    }
}
