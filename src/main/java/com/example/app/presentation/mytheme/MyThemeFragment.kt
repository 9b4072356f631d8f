/*
 * Builds the screen that lists the user's themes. The layout is inflated, and each required child
 * view is looked up in a fixed order before the binding is built. Once the binding is ready, a
 * coroutine tied to the view's lifecycle hands the fragment to ThemeStateObserver, and the banner
 * ad is loaded.
 */
package com.example.app.presentation.mytheme

import androidx.viewbinding.ViewBindings
import com.example.app.R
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
import com.example.app.databinding.FragmentMyThemeBinding
import app.download2.UniformPaddingDecoration
import mytheme.MyThemeViewModel
import mytheme.ThemeStateObserver

class MyThemeFragment : BaseBindingFragment<FragmentMyThemeBinding>() {
    /**
     * Without "by", this holds the Lazy itself, so callers read viewModel.value to get the view
     * model.
     */
    val viewModel = viewModels<MyThemeViewModel>()
    val itemDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentMyThemeBinding {
        val view = inflater.inflate(R.layout.fragment_my_theme, null, false)
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            // missingId always names the view being checked next. emptyImage and emptyText only
            // have to exist; they are not passed to the binding.
            missingId = R.id.emptyLayout
            val layout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
            if (layout != null) {
                missingId = R.id.emptyImage
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.emptyImage) != null) {
                    missingId = R.id.emptyText
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.emptyText) != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recyclerView)
                        if (recyclerView != null) {
                            return FragmentMyThemeBinding(view as NestedScrollView, adView, layout, recyclerView)
                        }
                    }
                }
            }
        }
        // Names the first view that was not found. For example, if only emptyText is absent,
        // missingId is R.id.emptyText.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName() = "scMyTheme"

    /**
     * The bundle is ignored. If the host is not MainActivity, Back does nothing.
     */
    override fun onBackPressed(bundle: Bundle?) {
        (activity as? com.example.app.presentation.MainActivity)?.navigateToHome()
    }

    override fun onBindingReady(binding: FragmentMyThemeBinding) {
        // The observer runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ThemeStateObserver(this@MyThemeFragment).observe()
        }

        // Ads
        this.binding?.adView?.loadAd()

    }
}
