/*
 * Shows a list of rows collected from RowViewModel and opens a chosen row in the preview screen. A
 * row goes through openRowOrDownload, which downloads it first when needed. It then goes to
 * openRow, which shows an interstitial before navigating with the row under the "row" key. Back,
 * from the system or the header's left icon, also shows an interstitial; its callback reaches
 * leaveScreen through the companion, and leaveScreen runs the base class's back handling.
 */
package com.example.app.presentation.row

import com.example.app.presentation.reward.BaseBindingFragment

import app.ads4.AdConfig
import android.os.Bundle
import app.fragment.AdSession
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.download.UiEventCollector
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.data.model.RowModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.example.app.databinding.FragmentRowBinding
import app.download2.UniformPaddingDecoration
import kotlinx.coroutines.launch
import app.row.ui.RowViewModel

class RowFragment : BaseBindingFragment<FragmentRowBinding>() {
    val viewModel: RowViewModel by viewModels()
    val itemDecoration = UniformPaddingDecoration(8)

    /**
     * Looks up each required child in turn and updates missingId before each lookup, so the
     * exception names the first absent view; with adView and header present but rvRow absent, the
     * message names rvRow. The root must be an AutoInsetsConstraintLayout or the cast fails.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentRowBinding {
        val view = inflater.inflate(R.layout.fragment_row, null, false)
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<HeaderView>(view, R.id.header)
            if (header != null) {
                missingId = R.id.rvRow
                val recycler = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvRow)
                if (recycler != null) {
                    return FragmentRowBinding(view as AutoInsetsConstraintLayout, adView, header, recycler)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName(): String = "scRow"

    override fun onBackPressed(bundle: Bundle?) {
        // The ad session given to the callback is passed on to onBackAdClosed, which ignores it.
        AdConfig.showAd("scRow_BACK", AdType.INTERSTITIAL) { onBackAdClosed(this, bundle, it) }
    }

    override fun onBindingReady(binding: FragmentRowBinding) {
        // The left header icon reuses the back path, so it shows the same interstitial.
        this.binding?.header?.setOnLeftIconClickListener {
            onBackPressed(null)
        }
        // Tied to the view lifecycle so collection stops with the view; each rows emission
        // rebuilds the list from the emitted rows.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect(UiEventCollector(this@RowFragment, 13))
        }
        this.binding?.adView?.loadAd()

    }

    // Downloads the row first when it is not stored on the device yet.
    fun openRowOrDownload(row: RowModel, adShown: Boolean) {
        if (!row.isDownloaded) {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch {
                val result = viewModel.downloadRow(row)
                // Loading is hidden before the result is checked, so it ends on both success and
                // failure; the coroutine is cancelled if the view goes away first.
                hideLoading()
                if (result.isSuccess) openRow(row, adShown)
                else Toast.makeText(requireContext(), R.string.err_someting_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else openRow(row = row, adShown = adShown)
    }

    fun openRow(row: RowModel, adShown: Boolean) {
        if (adShown) {
            // Without a navigation controller the call does nothing.
            val nav = resolveNavController() ?: return
            val bundle = Bundle().apply { putSerializable("row", row) }
            nav.navigate(R.id.previewFragment, bundle, null)
        } else {
            // Shows the interstitial first, then re-enters with adShown = true so both paths
            // end in the same preview navigation; the re-entry goes only one level deep.
            AdConfig.showAd("scRow_Item_CLICK", AdType.INTERSTITIAL) {
                openRow(row, adShown = true)
            }
        }
    }

    /** The default back handling, once the back interstitial is over. */
    fun leaveScreen(bundle: Bundle?) {
        // Runs the base class's back handling, which onBackPressed here replaces with the ad.
        super.onBackPressed(bundle)
    }

    companion object {
        /** Back interstitial over: leaves the screen. */
        fun onBackAdClosed(fragment: RowFragment, bundle: Bundle?, session: AdSession) {
            fragment.leaveScreen(bundle)
        }
    }
}
