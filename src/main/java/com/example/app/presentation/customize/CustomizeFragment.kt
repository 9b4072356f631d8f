/*
 * Shows the customize screen, with an ad banner above an Epoxy list, and opens the preview screen
 * for the item the user picks. A pick goes through selectItem, which counts the item's use in the
 * shared view model. Items not yet downloaded continue in applyItem on a coroutine; downloaded
 * items go straight to openEditor. openEditor either navigates at once or waits for the
 * interstitial callback from AdConfig.showAd. navigateToEditor then passes the first non-null
 * model to the preview destination as a serializable argument.
 */
package com.example.app.presentation.customize

import com.example.app.R
import com.example.app.presentation.reward.BaseBindingFragment

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.MainActivity
import app.download2.UniformPaddingDecoration
import app.presentation.customize.applyItem
import app.presentation.customize.CustomizeClickLambda
import app.presentation.customize.CustomizeViewModel
import app.presentation.customize.observeItems
import com.example.app.databinding.FragmentCustomizeBinding
import helper.GalleryPicker
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

class CustomizeFragment : BaseBindingFragment<FragmentCustomizeBinding>() {
    val viewModel: CustomizeViewModel by viewModels()

    val itemDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentCustomizeBinding {
        // Inflated with no parent, so the root's layout params are not applied; the root must be a
        // NestedScrollView, or the cast when building the binding throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_customize, null, false)
        // missingId follows the check in progress, so the exception names the first missing view:
        // with adView found and recycler absent, it names recycler.
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                return FragmentCustomizeBinding(view as NestedScrollView, adView, recycler)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBackPressed(bundle: Bundle?) {
        (activity as? MainActivity)?.navigateToHome()
    }

    override fun onBindingReady(binding: FragmentCustomizeBinding) {
        // Uses the view's lifecycle, so item observation stops when the view is destroyed, even
        // while the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch { observeItems() }

        // Load ads
        this.binding?.let {
            it.adView.loadAd()
        }

        // Registered on every onBindingReady, with this fragment as both arguments and
        // CustomizeClickLambda(this, 0) as the callback.
        GalleryPicker.register(this, this, CustomizeClickLambda(this, 0))
    }


    override fun getScreenName(): String {
        return "scCustom"
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the Epoxy models each time the screen returns to the foreground, so the list is
        // redrawn after the user comes back from another screen.
        binding?.recyclerView?.requestModelBuild()
    }

    fun openEditor(
        row: RowModel?,
        zipper: ZipperModel?,
        background: MivoNexModel?,
        adShown: Boolean
    ) {
        // Checks in order, so row wins over zipper and zipper wins over background; when all three
        // are null, the else branch is used.
        val screenEvent = when {
            row != null -> "scCustomize_Row_CLICK"
            zipper != null -> "scCustomize_Zipper_CLICK"
            background != null -> "scCustomize_Background_CLICK"
            else -> ""
        }
        // With adShown, navigation happens at once. Otherwise it happens only when AdConfig.showAd
        // invokes the callback.
        if (adShown) {
            navigateToEditor(this, row, zipper, background)
        } else {
            // If showAd never invokes the lambda, the editor never opens.
            AdConfig.showAd(screenEvent, AdType.INTERSTITIAL) {
                navigateToEditor(this, row, zipper, background)
            }
        }
    }


    companion object {
        fun navigateToEditor(
            customizeFragment: CustomizeFragment,
            row: RowModel?,
            zipper: ZipperModel?,
            background: MivoNexModel?
        ) {
            // With no nav controller found, the method returns without navigating.
            val navController = customizeFragment.resolveNavController() ?: return
            // Only the first non-null model is put in the bundle: given both row and zipper, only
            // "row" is sent. If all three are null, the preview opens with no arguments.
            val bundle = when {
                row != null -> Bundle().apply { putSerializable("row", row) }
                zipper != null -> Bundle().apply { putSerializable("zipper", zipper) }
                background != null -> Bundle().apply {
                    putSerializable(
                        "background",
                        background
                    )
                }

                else -> null
            }
            navController.navigate(R.id.previewFragment, bundle, null)
        }
    }

    /**
     * The defaults let callers pass just the one model that was tapped.
     */
    fun selectItem(
        row: RowModel? = null,
        zipper: ZipperModel? = null,
        background: MivoNexModel? = null,
        adShown: Boolean = false
    ) {
        val fragment = this
        // Items that are not downloaded yet are fetched before the editor opens
        val needsDownload =
            (row != null && !row.isDownloaded) || (zipper != null && !zipper.isDownloaded) || (background != null && !background.isDownloaded)

        // Each non-null model's use is counted through the shared view model, before any loading
        // or navigation starts.
        row?.let { fragment.sharedViewModel.increaseRowCount(row.id) }
        zipper?.let { fragment.sharedViewModel.increaseZipperCount(zipper.id) }
        background?.let { fragment.sharedViewModel.increasePinlockCount(background.id) }

        // Items not yet downloaded show loading and continue in applyItem on the
        // fragment's lifecycleScope. Downloaded items open the editor directly.
        if (needsDownload) {
            fragment.showLoading()
            // Runs on the fragment's lifecycleScope, not the view's, so the download is cancelled
            // only when the fragment itself is destroyed.
            fragment.lifecycleScope.launch { applyItem(row, zipper, background, adShown) }
        } else {
            // adShown true here skips the interstitial.
            fragment.openEditor(row, zipper, background, adShown)
        }
    }
}
