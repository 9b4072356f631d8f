package com.example.app.presentation.lock_background

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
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
import bindings.ViewFinder
import databinding.FragmentLockBackgroundBinding
import app.download2.UniformPaddingDecoration
import helpers.CursorHelper
import launcher.Launcher
import mivonex.MivoNexViewModel
import navigation.Navigator
import navigation.NavigatorHolder

class MivoNexFragment : BaseBindingFragment<FragmentLockBackgroundBinding>(), NavigatorHolder {

    override var navigator: Navigator? = null
    override var launcher: Launcher? = null

    private val viewModel: MivoNexViewModel by viewModels()
    val paddingDecoration = UniformPaddingDecoration(8)

    override fun inflateBinding(inflater: LayoutInflater): FragmentLockBackgroundBinding {
        // Each required child is looked up in turn, and missingId is moved to that child's ID
        // before its lookup. If a lookup returns null, the exception names the first view the
        // layout lacks.
        val view = inflater.inflate(2131492943, null, false)
        var missingId = 2131296348
        val adView = ViewFinder.findChildViewById(2131296348, view) as HakiAdView?
        if (adView != null) {
            missingId = 2131296609
            val header = ViewFinder.findChildViewById(2131296609, view) as HeaderView?
            if (header != null) {
                missingId = 2131296897
                val recyclerView = ViewFinder.findChildViewById(2131296897, view) as EpoxyRecyclerView?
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
        AdConfig.showInterstitial("scMivoNex_BACK", AdType.INTERSTITIAL, callback = { _ ->
            super.onBackPressed(bundle)
        })
    }

    override fun onBindingReady(binding: FragmentLockBackgroundBinding) {
        this.binding?.header?.setOnLeftIconClickListener {
            handleBackPress()
        }

        // Observe state
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted state itself is ignored here. Each emission only asks the list to
            // rebuild its models.
            viewModel.states.collect {
                this@MivoNexFragment.binding?.recyclerView?.requestModelBuild()
            }
        }

        // Setup ads
        this.binding?.adView?.c {}

        // Cursor changes also trigger a rebuild, so the list reflects both view-model state and
        // cursor updates.
        CursorHelper.register(this, this) {
            this@MivoNexFragment.binding?.recyclerView?.requestModelBuild()
        }
    }

    /**
     * With home false, the interstitial is shown first and the callback calls back in with home
     * true, so navigation always follows the ad callback. With home true and no router, nothing
     * happens.
     */
    fun applyBackground(model: MivoNexModel, home: Boolean) {
        if (home) {
            val router = resolveNavController()
            if (router != null) {
                val bundle = Bundle()
                // putSerializable requires MivoNexModel to be Serializable.
                bundle.putSerializable("background", model)
                router.navigate(2131296883, bundle, null)
            }
            return
        }
        AdConfig.showInterstitial("scMivoNex_Item_CLICK", AdType.INTERSTITIAL, callback = {
            applyBackground(model, true)
        })
    }

    fun selectBackground(model: MivoNexModel, home: Boolean) {
        if (!model.isDownloaded) {
            this.showLoading()
            // Download first, then continue with the downloaded background
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.download(model)
                applyBackground(model, home)
            }
        } else {
            applyBackground(model, home)
        }
    }
}
