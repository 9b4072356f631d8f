package com.example.app.presentation.zipper

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads4.launch_ad
import app.download2.UniformPaddingDecoration
import app.zipper.ui.ZipperViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import databinding.ZipperBinding
import kotlinx.coroutines.launch
import viewbinding.ViewFinder

/**
 * Lists zippers. Choosing one downloads it if needed, then opens the detail screen, possibly after
 * an interstitial ad.
 */
class ZipperFragment : BaseBindingFragment<ZipperBinding>() {
    private val viewModel by viewModels<ZipperViewModel>()
    override fun getScreenName() = "scZipper"
    override fun inflateBinding(inflater: LayoutInflater): ZipperBinding {
        val view = inflater.inflate(R.layout.fragment_zipper, null, false)
        // id follows each lookup, so the exception names the first missing view. If header is
        // absent, the message names R.id.header rather than the later recyclerView.
        var id = R.id.adView
        val adView = ViewFinder.findChildViewById(R.id.adView, view) as HakiAdView?
        if (adView != null) {
            id = R.id.header
            val header = ViewFinder.findChildViewById(R.id.header, view) as HeaderView?
            if (header != null) {
                id = R.id.recyclerView
                val recyclerView = ViewFinder.findChildViewById(R.id.recyclerView, view) as EpoxyRecyclerView?
                if (recyclerView != null) {
                    return ZipperBinding(view as AutoInsetsConstraintLayout, adView, header, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Default back handling runs only after the interstitial is dismissed.
     */
    override fun onBackPressed(data: Bundle?) {
        launch_ad("scZipper_BACK", AdType.INTERSTITIAL, onDismiss = {
            super.onBackPressed(data)
        })
    }

    override fun onBindingReady(binding: ZipperBinding) {
        binding?.apply {
            header.setOnLeftIconClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Each emission rebuilds the list. Scoping to viewLifecycleOwner stops collection when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.zippers.collect {
                binding?.recyclerView?.requestModelBuild()
            }
        }
        binding?.apply {
            adView.c()
        }
    }

    private val controller = UniformPaddingDecoration(8)

    /**
     * With hasAd false, the interstitial is shown first and the call repeats with true on
     * dismissal. Navigation therefore happens once, after the ad.
     */
    private fun navigateToZipper(item: ZipperModel, hasAd: Boolean) {
        if (hasAd) {
            resolveNavController()?.navigate(R.id.previewFragment, Bundle().apply {
                putSerializable("zipper", item)
            }, null)
        } else {
            launch_ad("scZipper_Item_CLICK", AdType.INTERSTITIAL, onDismiss = {
                navigateToZipper(item, true)
            })
        }
    }

    fun selectZipper(item: ZipperModel, hasAd: Boolean) {
        // Downloaded items skip the storage check and the download.
        if (!item.isDownloaded) {
            showLoading()
            // Navigation waits until download returns, so the detail screen opens after the
            // download step.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.download(item)
                navigateToZipper(item, hasAd)
            }
        } else {
            navigateToZipper(item, hasAd)
        }
    }
}
