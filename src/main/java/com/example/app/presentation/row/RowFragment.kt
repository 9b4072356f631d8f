package com.example.app.presentation.row

import com.example.app.presentation.reward.BaseBindingFragment

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bindings.ViewLookup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.data.model.RowModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import databinding.FragmentRowBinding
import app.download2.UniformPaddingDecoration
import kotlinx.coroutines.launch
import row.RowViewModel

class RowFragment : BaseBindingFragment<FragmentRowBinding>() {
    private val viewModel: RowViewModel by viewModels()
    private val paddingDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentRowBinding {
        val view = inflater.inflate(R.layout.fragment_row, null, false)
        // missingId always holds the id currently being looked up, so the exception below names
        // the first required view that is absent rather than a generic failure.
        var missingId = R.id.adView
        val adView = ViewLookup.findChildViewById(R.id.adView, view) as HakiAdView?
        if (adView != null) {
            missingId = R.id.header
            val header = ViewLookup.findChildViewById(R.id.header, view) as HeaderView?
            if (header != null) {
                missingId = R.id.rvRow
                val recycler = ViewLookup.findChildViewById(R.id.rvRow, view) as EpoxyRecyclerView?
                if (recycler != null) {
                    // The layout root must be an AutoInsetsConstraintLayout, otherwise this cast
                    // throws ClassCastException instead of the missing-view error.
                    return FragmentRowBinding(view as AutoInsetsConstraintLayout, adView, header, recycler)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName(): String = "scRow"

    override fun onBackPressed(bundle: Bundle?) {
        // Default back handling runs only from the interstitial callback, so leaving the screen
        // waits until AdConfig invokes it.
        AdConfig.showInterstitial("scRow_BACK", AdType.INTERSTITIAL) {
            super.onBackPressed(bundle)
        }
    }

    override fun onBindingReady(binding: FragmentRowBinding) {
        this.binding?.header?.setOnLeftIconClickListener {
            onBackPressed(null)
        }
        // Tied to the view lifecycle so collection stops with the view; each rows emission
        // triggers a full model rebuild and the emitted value itself is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.rows.collect { binding.recycler.requestModelBuild() }
        }
        this.binding?.adView?.c()

    }

    // Downloads the row first when it is not stored on the device yet.
    fun openRowOrDownload(row: RowModel, isThemeApply: Boolean) {
        if (!row.isDownloaded) {
            showLoading()
            // openRow runs only after downloadRow returns; if the view is destroyed first, the
            // coroutine is cancelled and the row is not opened.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.downloadRow(row)
                openRow(row, isThemeApply)
            }
        } else openRow(row = row, isThemeApply = isThemeApply)
    }

    fun openRow(row: RowModel, isThemeApply: Boolean) {
        if (isThemeApply) {
            // Returns silently when no navigation controller can be resolved.
            val nav = resolveNavController() ?: return
            val bundle = Bundle().apply { putSerializable("row", row) }
            nav.l(R.id.previewFragment, bundle, null)
        } else {
            // Shows the interstitial first, then re-enters with isThemeApply = true so both paths
            // end in the same preview navigation; the re-entry goes only one level deep.
            AdConfig.showInterstitial("scRow_Item_CLICK", AdType.INTERSTITIAL) {
                openRow(row, isThemeApply = true)
            }
        }
    }


}
