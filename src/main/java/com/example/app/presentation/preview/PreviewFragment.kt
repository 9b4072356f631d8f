package com.example.app.presentation.preview

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextClock
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.example.app.views.pinlock.PinLockView
import com.google.android.material.tabs.TabLayout
import app.download2.UniformPaddingDecoration
import com.example.app.databinding.PreviewBinding
import com.example.app.databinding.FragmentFullPreviewBinding
import app.ads2.DispatchLambda
import helper.CursorHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listmodels.ItemModelsBuilder
import navigation.PreviewNavigator
import com.example.app.presentation.reward.BaseBindingFragment
import app.preview2.PreviewClickAction
import app.preview2.PreviewItemAction
import app.preview2.PreviewTabListener
import app.preview2.PreviewViewModel
import previewhost.PreviewHost
import previewhost.PreviewPresenter
import utils.ActivityUtils
import app.work.gone
import java.util.ArrayList
import android.view.View
import app.fragment.AdSession
import app.preview2.LibraryLoader
import app.preview2.ThemeStateObserver

class PreviewFragment : BaseBindingFragment<PreviewBinding>(), PreviewHost {
    companion object {
        fun updateLoadingState(
            zipperDone: Ref.BooleanRef,
            rowDone: Ref.BooleanRef,
            binding: FragmentFullPreviewBinding
        ) {
            // The progress bar is hidden as soon as either the zipper or the row animation has
            // loaded. It stays visible only while both flags are false. The BooleanRef holders
            // let callbacks share and update the flags, and nothing here shows the bar again.
            if (zipperDone.element || rowDone.element) {
                binding.progressBar.gone()
            }
        }

        /** The back interstitial is over (DispatchLambda 23): leave the editor. */
        fun onInterstitialClosed(fragment: PreviewFragment, bundle: Bundle?, session: AdSession) =
            fragment.leaveAfterAd(bundle)
    }
    val viewModel: PreviewViewModel by viewModels()
    override var presenter: PreviewPresenter? = null
    override var navigator: PreviewNavigator? = null
    var lastRowZipperKey: String = ""

    override fun inflateBinding(inflater: LayoutInflater): PreviewBinding {
        val view = inflater.inflate(2131492949, null, false)
        // Two trackers are kept: missingId for views of the screen layout and missingItemId for
        // views inside the included preview layout. The message names the first absent view of
        // whichever layout failed.
        var missingId = 2131296338
        val adView = ActivityUtils.findChildViewById(2131296338, view) as HakiAdView?
        run outer@{
            if (adView != null) {
                missingId = 2131296447
                if ((ActivityUtils.findChildViewById(2131296447, view) as CardView?) != null) {
                    missingId = 2131296609
                    val headerView = ActivityUtils.findChildViewById(2131296609, view) as HeaderView?
                    if (headerView != null) {
                        missingId = 2131296701
                        val itemsView = ActivityUtils.findChildViewById<View>(2131296701, view)
                        if (itemsView != null) {
                            // Views of the included preview layout are looked up inside it
                            var missingItemId = 2131296467
                            // Like the other unassigned lookups, this view only has to exist; it
                            // is not kept in the binding.
                            if ((ActivityUtils.findChildViewById(2131296467, itemsView) as ConstraintLayout?) != null) {
                                missingItemId = 2131296491
                                val contentLayout = ActivityUtils.findChildViewById(2131296491, itemsView) as ConstraintLayout?
                                if (contentLayout != null) {
                                    missingItemId = 2131296644
                                    if ((ActivityUtils.findChildViewById(2131296644, itemsView) as ImageView?) != null) {
                                        missingItemId = 2131296671
                                        val backgroundImageView = ActivityUtils.findChildViewById(2131296671, itemsView) as ImageView?
                                        if (backgroundImageView != null) {
                                            missingItemId = 2131296732
                                            val firstAnimationView = ActivityUtils.findChildViewById(2131296732, itemsView) as LottieAnimationView?
                                            if (firstAnimationView != null) {
                                                missingItemId = 2131296733
                                                val secondAnimationView = ActivityUtils.findChildViewById(2131296733, itemsView) as LottieAnimationView?
                                                if (secondAnimationView != null) {
                                                    missingItemId = 2131296734
                                                    val thirdAnimationView = ActivityUtils.findChildViewById(2131296734, itemsView) as LottieAnimationView?
                                                    if (thirdAnimationView != null) {
                                                        missingItemId = 2131296875
                                                        val pinLockView = ActivityUtils.findChildViewById(2131296875, itemsView) as PinLockView?
                                                        if (pinLockView != null) {
                                                            missingItemId = 2131296888
                                                            val progressBar = ActivityUtils.findChildViewById(2131296888, itemsView) as ProgressBar?
                                                            if (progressBar != null) {
                                                                missingItemId = 2131297107
                                                                if ((ActivityUtils.findChildViewById(2131297107, itemsView) as TextView?) != null) {
                                                                    missingItemId = 2131297114
                                                                    if ((ActivityUtils.findChildViewById(2131297114, itemsView) as TextClock?) != null) {
                                                                        missingItemId = 2131297154
                                                                        // Looked up without a cast, so any View type is
                                                                        // accepted here.
                                                                        val overlayView = ActivityUtils.findChildViewById<View>(2131297154, itemsView)
                                                                        if (overlayView != null) {
                                                                            // Built as soon as every item view is found, but
                                                                            // used only if the recycler view and tab layout
                                                                            // below are also present.
                                                                            val itemsBinding = FragmentFullPreviewBinding(
                                                                                itemsView as ConstraintLayout,
                                                                                contentLayout,
                                                                                backgroundImageView,
                                                                                firstAnimationView,
                                                                                secondAnimationView,
                                                                                thirdAnimationView,
                                                                                pinLockView,
                                                                                progressBar,
                                                                                overlayView
                                                                            )
                                                                            // Once the included layout checks out, tracking
                                                                            // switches back to missingId because the remaining
                                                                            // lookups run against the outer view.
                                                                            missingId = 2131296897
                                                                            val recyclerView = ActivityUtils.findChildViewById(2131296897, view) as EpoxyRecyclerView?
                                                                            if (recyclerView != null) {
                                                                                missingId = 2131297001
                                                                                val tabLayout = ActivityUtils.findChildViewById(2131297001, view) as TabLayout?
                                                                                if (tabLayout != null) {
                                                                                    return PreviewBinding(
                                                                                        view as AutoInsetsConstraintLayout,
                                                                                        adView,
                                                                                        headerView,
                                                                                        itemsBinding,
                                                                                        recyclerView,
                                                                                        tabLayout
                                                                                    )
                                                                                }
                                                                            }
                                                                            // Reached when the recycler view or the tab layout
                                                                            // is absent. Leaving the run block skips the
                                                                            // item-layout error and falls through to the outer
                                                                            // one, which names that outer ID.
                                                                            return@outer
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The message names the first missing view of the included layout.
                            val itemResourceName = itemsView.resources.getResourceName(missingItemId)
                            throw NullPointerException("Missing required view with ID: $itemResourceName")
                        }
                    }
                }
            }
        }
        // Also reached when the included layout itself is missing, since itemsView is then null
        // and the item checks never run.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackPressed(bundle: Bundle?) {
        // super.handleDeepLink runs only from inside the interstitial callback, so the default
        // handling waits until the ad flow invokes it. If the callback never fires, neither does
        // the default handling.
        AdConfig.showAd("scPreview_BACK", AdType.INTERSTITIAL, DispatchLambda(23, this, bundle))
    }

    override fun onBindingReady(viewBinding: PreviewBinding) {
        // Each argument may be absent or hold another type. The safe cast then yields null rather
        // than throwing, so every model here is nullable.
        val theme = arguments?.getSerializable("theme") as? ThemeModel
        val wallpaper = arguments?.getSerializable("wallpaper") as? WallpaperModel
        val row = arguments?.getSerializable("row") as? RowModel
        val zipper = arguments?.getSerializable("zipper") as? ZipperModel
        val mivoNex = arguments?.getSerializable("background") as? MivoNexModel
        // The view model outlives configuration changes. A theme already in its state therefore
        // means loading is skipped when the view is recreated.
        if (viewModel.themeState.value.theme == null) {
            viewModel.viewModelScope.launch { LibraryLoader(viewModel, mivoNex, row, theme, wallpaper, zipper).load() }
        }
        binding?.let { v ->
            v.headerView.setOnLeftIconClickListener(
                PreviewClickAction(
                    this,
                    3
                )
            )
            v.headerView.setOnRightIconClickListener(
                PreviewClickAction(
                    this,
                    0
                )
            )
            v.headerView.setOnRightIcon2ClickListener(
                PreviewClickAction(
                    this,
                    1
                )
            )
        }
        viewLifecycleOwner.lifecycleScope.launch(block = ThemeStateObserver(this))
        binding?.let { vb ->
            val tabs = vb.tabLayout
            // TabLayout reports positions in the order tabs are added. Changing this order changes
            // which position each tab carries on selection.
            tabs.addTab(
                tabs.newTab()
                    .setText(2131951663)
                    .setIcon(2131165556)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(2131951912)
                    .setIcon(2131165544)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(2131952109)
                    .setIcon(2131165557)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(2131951933)
                    .setIcon(2131165538)
            )
            // Registered after the tabs are added. TabLayout selects the first tab added to an
            // empty layout, and a listener attached later does not receive that initial selection.
            tabs.addOnTabSelectedListener(
                PreviewTabListener(
                    this,
                    0
                )
            )
        }
        binding?.adView?.loadAd()
        CursorHelper.register(this, this) { PreviewItemAction(this, 0)(it) }
    }

    fun bindItems(title: String, list: List<Any>, toModel: (Any?) -> Any) {
        binding?.let {
            val rv = it.recyclerView
            rv.buildModelsWith(ItemModelsBuilder(title, list, toModel))
            rv.addItemDecoration(
                UniformPaddingDecoration(0)
            )
        }
    }

    /** Leaves the editor as a plain back does. */
    private fun leaveAfterAd(bundle: Bundle?) = super.onBackPressed(bundle)
}
