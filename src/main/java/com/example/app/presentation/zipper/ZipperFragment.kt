package com.example.app.presentation.zipper

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import app.fragment.AdSession
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads4.AdConfig
import app.download2.UniformPaddingDecoration
import app.zipper.ui.ZipperActionHandler
import app.zipper.ui.ZipperLifecycleCollector
import app.zipper.ui.ZipperDownloadAction
import app.zipper.ui.ZipperViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.example.app.databinding.FragmentZipperBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

/**
 * Lists zippers. Choosing one downloads it if needed, then opens the editor, possibly after
 * an interstitial ad.
 */
class ZipperFragment : BaseBindingFragment<FragmentZipperBinding>() {
    val viewModel by viewModels<ZipperViewModel>()
    override fun getScreenName() = "scZipper"
    override fun inflateBinding(inflater: LayoutInflater): FragmentZipperBinding {
        val view = inflater.inflate(R.layout.fragment_zipper, null, false)
        // missingId follows each lookup, so the exception names the first missing view. If header is
        // absent, the message names R.id.header rather than the later recyclerView.
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<HeaderView>(view, R.id.header)
            if (header != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    return FragmentZipperBinding(view as AutoInsetsConstraintLayout, adView, header, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Default back handling runs only after the interstitial is dismissed.
     */
    override fun onBackPressed(bundle: Bundle?) {
        AdConfig.showAd("scZipper_BACK", AdType.INTERSTITIAL, callback = { onBackAdClosed(this, bundle, it) })
    }

    override fun onBindingReady(binding: FragmentZipperBinding) {
        binding?.apply {
            header.setOnLeftIconClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Each emission rebuilds the list. Scoping to viewLifecycleOwner stops collection when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ZipperLifecycleCollector(this@ZipperFragment).invoke()
        }
        binding?.apply {
            adView.loadAd()
        }
    }

    val itemDecoration = UniformPaddingDecoration(8)

    /**
     * With adShown false, the interstitial is shown first and its callback opens the editor.
     * Navigation therefore happens once, after the ad.
     */
    fun navigateToZipper(item: ZipperModel, adShown: Boolean) {
        if (adShown) {
            resolveNavController()?.navigate(R.id.previewFragment, Bundle().apply {
                putSerializable("zipper", item)
            }, null)
        } else {
            // After the interstitial the choice is counted and the editor opens with it.
            AdConfig.showAd("scZipper_Item_CLICK", AdType.INTERSTITIAL, callback = ZipperActionHandler(this, item, 1))
        }
    }

    fun selectZipper(item: ZipperModel, adShown: Boolean) {
        // Downloaded items skip the storage check and the download.
        if (!item.isDownloaded) {
            showLoading()
            // Navigation waits until the download succeeds, so the editor opens after the
            // download step.
            viewLifecycleOwner.lifecycleScope.launch {
                ZipperDownloadAction(this@ZipperFragment, item, adShown).invoke()
            }
        } else {
            navigateToZipper(item, adShown)
        }
    }

    /** The default back handling, once the back interstitial is over. */
    fun leaveScreen(bundle: Bundle?) {
        super.onBackPressed(bundle)
    }

    companion object {
        /** Back interstitial over: leaves the screen. */
        fun onBackAdClosed(fragment: ZipperFragment, bundle: Bundle?, session: AdSession) {
            fragment.leaveScreen(bundle)
        }
    }
}
