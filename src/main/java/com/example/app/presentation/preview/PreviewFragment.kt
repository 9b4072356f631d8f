/*
 * Runs a preview editor that combines a background image, wallpaper, row and zipper animations, a
 * PIN view and a clock, with tabs, an item list, a header and an ad. onBindingReady reads the
 * chosen models from the arguments. It has LibraryLoader load them into the view model only when
 * no theme is held yet, wires the header icons and tabs to action objects, and starts
 * ThemeStateObserver in the view lifecycle scope. bindItems feeds a titled list to the recycler,
 * and updateLoadingState hides the progress bar once either animation reports done. Back first
 * shows an interstitial and leaves only from its callback, through onBackAdClosed and
 * leaveAfterAd.
 */
package com.example.app.presentation.preview

import androidx.viewbinding.ViewBindings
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
import com.example.app.R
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
import helper.GalleryPicker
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
import app.work.gone
import java.util.ArrayList
import android.view.View
import app.fragment.AdSession
import app.preview2.LibraryLoader
import app.preview2.ThemeStateObserver

class PreviewFragment : BaseBindingFragment<PreviewBinding>(), PreviewHost {
    companion object {
        /**
         * This takes the included layout's binding rather than the screen binding, because the
         * progress bar lives in the included preview layout.
         */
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
        fun onBackAdClosed(fragment: PreviewFragment, bundle: Bundle?, session: AdSession) =
            fragment.leaveAfterAd(bundle)
    }
    /**
     * viewModels() scopes the view model to this fragment, so its themeState outlives a recreated
     * view. This is what lets onBindingReady tell whether loading already happened.
     */
    val viewModel: PreviewViewModel by viewModels()
    /**
     * This PreviewHost property is null until something assigns it, and no code in this class
     * does.
     */
    override var presenter: PreviewPresenter? = null
    override var navigator: PreviewNavigator? = null
    var lastRowZipperKey: String = ""

    /**
     * Views are checked on two levels. The screen's own views are looked up in view and tracked by
     * missingId. The included preview layout's views are looked up inside itemsView and tracked by
     * missingItemId, so a missing inner view is reported by its own name. Example: if lottieRow is
     * absent, missingItemId is R.id.lottieRow when the inner chain stops, and the inner throw
     * names it. If tabLayout is absent, missingId is R.id.tabLayout, control leaves through
     * return@outer, and the outer throw names it.
     */
    override fun inflateBinding(inflater: LayoutInflater): PreviewBinding {
        val view = inflater.inflate(R.layout.preview, null, false)
        var missingId = R.id.adContainer
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adContainer)
        // The label lets a failure found after the item binding is built skip the inner throw and
        // reach the outer one, which reports missingId.
        run outer@{
            if (adView != null) {
                missingId = R.id.cardPreview
                if (ViewBindings.findChildViewById<CardView>(view, R.id.cardPreview) != null) {
                    missingId = R.id.header
                    val headerView = ViewBindings.findChildViewById<HeaderView>(view, R.id.header)
                    if (headerView != null) {
                        missingId = R.id.includePreview
                        val itemsView = ViewBindings.findChildViewById<View>(view, R.id.includePreview)
                        if (itemsView != null) {
                            // Views of the included preview layout are looked up inside it
                            var missingItemId = R.id.lockLayout
                            // lockLayout, imageBackground, tvEnterPin and textClock are only
                            // presence checks. Their views are not passed to
                            // FragmentFullPreviewBinding.
                            if (ViewBindings.findChildViewById<ConstraintLayout>(itemsView, R.id.lockLayout) != null) {
                                missingItemId = R.id.contentLayout
                                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemsView, R.id.contentLayout)
                                if (contentLayout != null) {
                                    missingItemId = R.id.imageBackground
                                    if (ViewBindings.findChildViewById<ImageView>(itemsView, R.id.imageBackground) != null) {
                                        missingItemId = R.id.ivBackground
                                        val backgroundImageView = ViewBindings.findChildViewById<ImageView>(itemsView, R.id.ivBackground)
                                        if (backgroundImageView != null) {
                                            missingItemId = R.id.lottieWallpaper
                                            val wallpaperAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(itemsView, R.id.lottieWallpaper)
                                            if (wallpaperAnimationView != null) {
                                                missingItemId = R.id.lottieRow
                                                val rowAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(itemsView, R.id.lottieRow)
                                                if (rowAnimationView != null) {
                                                    missingItemId = R.id.lottieZipper
                                                    val zipperAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(itemsView, R.id.lottieZipper)
                                                    if (zipperAnimationView != null) {
                                                        missingItemId = R.id.pinLockView
                                                        val pinLockView = ViewBindings.findChildViewById<PinLockView>(itemsView, R.id.pinLockView)
                                                        if (pinLockView != null) {
                                                            missingItemId = R.id.progressBar
                                                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(itemsView, R.id.progressBar)
                                                            if (progressBar != null) {
                                                                missingItemId = R.id.tvEnterPin
                                                                if (ViewBindings.findChildViewById<TextView>(itemsView, R.id.tvEnterPin) != null) {
                                                                    missingItemId = R.id.textClock
                                                                    if (ViewBindings.findChildViewById<TextClock>(itemsView, R.id.textClock) != null) {
                                                                        missingItemId = R.id.viewOverlay
                                                                        // Looked up as a plain View, so any view type is
                                                                        // accepted here.
                                                                        val overlayView = ViewBindings.findChildViewById<View>(itemsView, R.id.viewOverlay)
                                                                        if (overlayView != null) {
                                                                            // This binding is built before recyclerView and
                                                                            // tabLayout are checked, so it is discarded if
                                                                            // either of them is missing.
                                                                            val itemsBinding = FragmentFullPreviewBinding(
                                                                                itemsView as ConstraintLayout,
                                                                                contentLayout,
                                                                                backgroundImageView,
                                                                                wallpaperAnimationView,
                                                                                rowAnimationView,
                                                                                zipperAnimationView,
                                                                                pinLockView,
                                                                                progressBar,
                                                                                overlayView
                                                                            )
                                                                            missingId = R.id.recyclerView
                                                                            val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recyclerView)
                                                                            if (recyclerView != null) {
                                                                                missingId = R.id.tabLayout
                                                                                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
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
                                                                            // This is reached only when recyclerView or
                                                                            // tabLayout is missing. Jumping out of the labelled
                                                                            // block keeps the item-level throw from reporting
                                                                            // the wrong id.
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
                            // This is reached when any view inside the included layout is missing,
                            // or when itemsView itself is not found. In that case missingItemId
                            // still names lockLayout or the last inner id set.
                            val itemResourceName = itemsView.resources.getResourceName(missingItemId)
                            throw NullPointerException("Missing required view with ID: $itemResourceName")
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackPressed(bundle: Bundle?) {
        // super.onBackPressed runs only from inside the interstitial callback, so the default
        // handling waits until the ad flow invokes it. If the callback never fires, neither does
        // the default handling.
        AdConfig.showAd("scPreview_BACK", AdType.INTERSTITIAL, DispatchLambda(23, this, bundle))
    }

    override fun onBindingReady(viewBinding: PreviewBinding) {
        // Each argument is read with a safe cast, so a missing key or a value of another type
        // gives null rather than an exception. All five values, null or not, go to LibraryLoader
        // unchanged.
        val theme = arguments?.getSerializable("theme") as? ThemeModel
        val wallpaper = arguments?.getSerializable("wallpaper") as? WallpaperModel
        val row = arguments?.getSerializable("row") as? RowModel
        val zipper = arguments?.getSerializable("zipper") as? ZipperModel
        val mivoNex = arguments?.getSerializable("background") as? MivoNexModel
        // Loading runs only while the view model holds no theme. When the view is recreated, the
        // arguments are therefore not loaded again over the state the view model already holds.
        if (viewModel.themeState.value.theme == null) {
            // This runs in viewModelScope, so it keeps going if the view is destroyed mid-load and
            // is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch { LibraryLoader(viewModel, mivoNex, row, theme, wallpaper, zipper).load() }
        }
        // All three header icons use PreviewClickAction with this fragment, told apart only by the
        // values 3, 0 and 1.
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
        // The observer runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again with each new binding. It therefore does not keep running
        // against a view that no longer exists.
        viewLifecycleOwner.lifecycleScope.launch(block = ThemeStateObserver(this))
        binding?.let { vb ->
            val tabs = vb.tabLayout
            // Tabs are added at positions 0 to 3 in the order background, row, zipper and sound.
            // The selection made while the first tab is added happens before any listener is
            // attached.
            tabs.addTab(
                tabs.newTab()
                    .setText(R.string.tab_background)
                    .setIcon(R.drawable.ic_tab_background)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(R.string.tab_row)
                    .setIcon(R.drawable.ic_tab_row)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(R.string.tab_zipper)
                    .setIcon(R.drawable.ic_tab_zipper)
            )
            tabs.addTab(
                tabs.newTab()
                    .setText(R.string.tab_sound)
                    .setIcon(R.drawable.ic_tab_sound)
            )
            // The listener is attached after all tabs exist, so it receives only selections made
            // after setup.
            tabs.addOnTabSelectedListener(
                PreviewTabListener(
                    this,
                    0
                )
            )
        }
        // This runs after the tabs are set up, and it does nothing when binding is null.
        binding?.adView?.loadAd()
        // The fragment is passed as both arguments. Each picked result goes to a new
        // PreviewItemAction built with this fragment and 0.
        GalleryPicker.register(this, this) { PreviewItemAction(this, 0)(it) }
    }

    /**
     * toModel maps each element of list to a list model, and ItemModelsBuilder combines them under
     * title. With no binding the call does nothing.
     */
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
