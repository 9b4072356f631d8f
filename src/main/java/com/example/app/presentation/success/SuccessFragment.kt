/*
 * Shows the result screen after a theme is applied: the theme's wallpaper from the KEY_THEME
 * argument, a list of items that starts observing with the view, and buttons for leaving. Items
 * open in the preview screen through openIfDownloaded or downloadItem, which download anything not
 * yet stored first, and navigateToContent, which puts one item in the bundle. Back shows an
 * interstitial and then finishes the whole activity, while the right button goes home. Code in
 * app.success reaches the view model through customizeViewModel and reports messages through
 * showSnackbar.
 */
package com.example.app.presentation.success

import androidx.viewbinding.ViewBindings
import com.example.app.presentation.reward.BaseBindingFragment

import app.ads4.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.ZipperModel
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import app.presentation.customize.CustomizeViewModel
import com.example.app.databinding.FragmentSuccessBinding
import app.download2.UniformPaddingDecoration
import app.image.loadImage
import kotlinx.coroutines.launch
import app.success.downloadAndOpen
import app.success.observeItems
import com.google.android.material.snackbar.Snackbar

class SuccessFragment : BaseBindingFragment<FragmentSuccessBinding>() {
    /**
     * Exposed through getViewModel, which carries the JVM name customizeViewModel so it does not
     * clash with the getViewModel getter this property itself compiles to.
     */
    val viewModel: CustomizeViewModel by viewModels()
    val itemDecoration = UniformPaddingDecoration(8)

    override fun getScreenName(): String {
        return "scSuccess"
    }

    /**
     * Checks eight views in order, updating missingId before each lookup so the exception names
     * the first absent one; if only tvTitle is missing, the message names tvTitle. contentLayout,
     * layoutActions, tvSubtitle and tvTitle must exist but are not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentSuccessBinding {
        val view = inflater.inflate(R.layout.fragment_success, null, false)
        var missingId = R.id.adViewSuccess
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adViewSuccess)
        if (adView != null) {
            missingId = R.id.contentLayout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout) != null) {
                missingId = R.id.imgWallpaper
                val wallpaper = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgWallpaper)
                if (wallpaper != null) {
                    missingId = R.id.ivLeft
                    val leftButton = ViewBindings.findChildViewById<ImageView>(view, R.id.ivLeft)
                    if (leftButton != null) {
                        missingId = R.id.layoutActions
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutActions) != null) {
                            missingId = R.id.rvSuccess
                            val recycler = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvSuccess)
                            if (recycler != null) {
                                missingId = R.id.tvRight
                                val rightButton = ViewBindings.findChildViewById<TextView>(view, R.id.tvRight)
                                if (rightButton != null) {
                                    missingId = R.id.tvSubtitle
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle) != null) {
                                        missingId = R.id.tvTitle
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) != null) {
                                            return FragmentSuccessBinding(
                                                view as AutoInsetsConstraintLayout, adView, wallpaper, leftButton,
                                                recycler, rightButton
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBackPressed(bundle: Bundle?) {
        // The ad callback finishes the activity instead of returning to the previous screen.
        AdConfig.showAd("scSuccess_BACK", AdType.INTERSTITIAL) {
            requireActivity().finish()
        }
    }

    /**
     * A missing KEY_THEME argument leaves the wallpaper unloaded; an argument of another type
     * fails the cast.
     */
    override fun onBindingReady(binding: FragmentSuccessBinding) {
        (arguments?.getSerializable("KEY_THEME") as ThemeModel?)?.let { theme ->
            this.binding?.wallpaper?.loadImage(theme.wallpaper?.background)
        }

        this.binding?.leftButton?.setOnClickListener {
            onBackPressed(null)
        }
        this.binding?.rightButton?.setOnClickListener {
            // Goes home with no arguments and no navigation options.
            resolveNavController()?.navigate(R.id.homeFragment, null, null)
        }
        this.binding?.adView?.loadAd()
        // Observation runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeItems()
        }

    }

    companion object {
        // Downloads any item that is not stored on the device yet before opening it.
        fun openIfDownloaded(
            fragment: SuccessFragment,
            row: RowModel? = null,
            zipperModel: ZipperModel? = null,
            background: MivoNexModel? = null,
        ) {
            // True when any item that was passed is not yet stored; a downloaded row with a
            // background not yet downloaded gives true, and all three null gives false, so
            // navigation goes ahead with no bundle.
            val shouldDownload =
                (row != null && !row.isDownloaded) || (zipperModel != null && !zipperModel.isDownloaded) || (background != null && !background.isDownloaded)
            if (!shouldDownload) {
                // The companion has no fragment instance of its own, so instance members are
                // reached through with.
                with(receiver = fragment) {
                    navigateToContent(row, zipperModel, background)
                }
            } else {
                with(fragment) {
                    showLoading()
                    viewLifecycleOwner.lifecycleScope.launch {
                        // navigateToContent runs only after downloadItems returns, and the
                        // coroutine is cancelled with the fragment's view.
                        viewModel.downloadItems(row, zipperModel, background)
                        navigateToContent(row, zipperModel, background)
                    }
                }
            }
        }
    }

    fun navigateToContent(
        row: RowModel?,
        zipperModel: ZipperModel?,
        background: MivoNexModel?,
    ) {

        // The first non-null item decides the key, in the order row, zipper, background; passing a
        // row and a background sends only "row". With all null the preview opens with a null
        // bundle, and without a navigation controller nothing happens.
        resolveNavController()?.let { controller ->
            val bundle = when {
                row != null -> Bundle().apply { putSerializable("row", row) }
                zipperModel != null -> Bundle().apply { putSerializable("zipper", zipperModel) }
                background != null -> Bundle().apply { putSerializable("background", background) }
                else -> null
            }
            controller.navigate(R.id.previewFragment, bundle, null)

        }
    }



    /** The shared view model, for the click handlers of app.success. */
    @JvmName("customizeViewModel")
    fun getViewModel(): CustomizeViewModel = viewModel

    /** Downloads the item if needed, then opens it in the theme editor. */
    fun downloadItem(row: RowModel? = null, zipper: ZipperModel? = null, background: MivoNexModel? = null) {
        // Loading is shown before the launch; downloadAndOpen runs in the view lifecycle scope and
        // is cancelled with the view.
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch { downloadAndOpen(row, zipper, background) }
    }

    fun showSnackbar(message: String) {
        // With no view, before it is created or after it is destroyed, no snackbar is shown.
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
    }
}
