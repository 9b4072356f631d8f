package com.example.app.presentation.lock_background

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import app.fragment.AdSession
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.data.model.MivoNexModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import kotlinx.coroutines.launch
import app.ads4.AdConfig
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.mivonex.MivoNexCallbacks
import app.mivonex.MivoNexItemCallbacks
import app.mivonex.observeViewLifecycle
import app.mivonex.setBackground
import com.example.app.R
import com.example.app.databinding.FragmentLockBackgroundBinding
import app.download2.UniformPaddingDecoration
import helper.GalleryPicker
import app.mivonex.MivoNexViewModel

class MivoNexFragment : BaseBindingFragment<FragmentLockBackgroundBinding>() {

    val viewModel: MivoNexViewModel by viewModels()
    val itemDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentLockBackgroundBinding {
        // Each required child is looked up in turn, and missingId is moved to that child's ID
        // before its lookup. If a lookup returns null, the exception names the first view the
        // layout lacks.
        val view = inflater.inflate(R.layout.fragment_lock_background, null, false)
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<HeaderView>(view, R.id.header)
            if (header != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    // The root of the inflated layout must be an AutoInsetsConstraintLayout, or
                    // this cast throws.
                    return FragmentLockBackgroundBinding(view as AutoInsetsConstraintLayout, adView, header, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName() = "scMivoNex"

    override fun onBackPressed(bundle: Bundle?) {
        // Interstitial
        AdConfig.showAd("scMivoNex_BACK", AdType.INTERSTITIAL, callback = { onBackAdClosed(this, bundle, it) })
    }

    override fun onBindingReady(binding: FragmentLockBackgroundBinding) {
        this.binding?.header?.setOnLeftIconClickListener {
            onBackPressed(null)
        }

        // Observe state
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission rebuilds the list from the emitted backgrounds.
            observeViewLifecycle()
        }

        // Setup ads
        this.binding?.adView?.loadAd()

        // A picked image becomes the custom background and is selected.
        GalleryPicker.register(this, this, MivoNexCallbacks(this, 0))
    }

    /**
     * With adShown false, the interstitial is shown first and its callback opens the editor, so
     * navigation always follows the ad callback. With adShown true and no router, nothing
     * happens.
     */
    fun applyBackground(model: MivoNexModel, adShown: Boolean) {
        if (adShown) {
            val router = resolveNavController()
            if (router != null) {
                val bundle = Bundle()
                // putSerializable requires MivoNexModel to be Serializable.
                bundle.putSerializable("background", model)
                router.navigate(R.id.previewFragment, bundle, null)
            }
            return
        }
        // After the interstitial the choice is counted and the editor opens with it.
        AdConfig.showAd("scMivoNex_Item_CLICK", AdType.INTERSTITIAL, callback = MivoNexItemCallbacks(this, model, 1))
    }

    fun selectBackground(model: MivoNexModel, adShown: Boolean) {
        if (!model.isDownloaded) {
            this.showLoading()
        }
        // Download first, then continue with the downloaded background
        viewLifecycleOwner.lifecycleScope.launch {
            setBackground(model, adShown)
        }
    }

    fun reportSetBackgroundFailure() {
        Toast.makeText(requireContext(), R.string.err_someting_went_wrong, Toast.LENGTH_SHORT).show()
    }

    /** The default back handling, once the back interstitial is over. */
    fun leaveScreen(bundle: Bundle?) {
        super.onBackPressed(bundle)
    }

    companion object {
        /** Back interstitial over: leaves the screen. */
        fun onBackAdClosed(fragment: MivoNexFragment, bundle: Bundle?, session: AdSession) {
            fragment.leaveScreen(bundle)
        }
    }
}
