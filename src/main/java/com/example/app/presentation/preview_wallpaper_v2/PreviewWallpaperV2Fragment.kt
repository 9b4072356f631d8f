package com.example.app.presentation.preview_wallpaper_v2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.example.app.databinding.PreviewWallpaperV2Binding
import app.ads4.AdConfig
import app.fragment.AdSession
import app.category.tabs.ContentPagerAdapter
import app.dialog.AdLoadingDialog
import app.download2.AppPreferences
import com.example.app.presentation.reward.BaseBindingFragment
import app.reward.PreviewWallpaperViewModel
import app.reward.DelayedDialogDismisser
import app.reward.RandomWallpaperObserver
import app.reward.RandomWallpapersLoader
import app.reward.WallpaperButtonAction
import app.work.setSafeClickListener
import app.work.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewWallpaperV2Fragment :
    BaseBindingFragment<PreviewWallpaperV2Binding>() {

    override fun inflateBinding(inflater: LayoutInflater): PreviewWallpaperV2Binding {
        return PreviewWallpaperV2Binding.inflate(inflater)
    }

    var wallpaper: WallpaperModel? = null
    val viewModel: PreviewWallpaperViewModel by viewModels()
    override fun getScreenName(): String = "PreviewWallpaperV2"
    private var lastInteractionTime: Long = 0

    private var lastClickTime = System.currentTimeMillis()

    override fun onBackPressed(bundle: Bundle?) {
        // Show an interstitial before leaving the preview
        AdConfig.showAd("scPreview_BACK", AdType.INTERSTITIAL, {
            onBackAdClosed(this, bundle, it)
        })
    }

    override fun onBindingReady(binding: PreviewWallpaperV2Binding) {
        println("Preview wallpaper v2 created: ${wallpaper?.id}")
        wallpaper?.let { wallpaper ->
            // Load wallpaper if needed
            if (viewModel.state.value.wallpapers.isEmpty()) {
                with(viewModel) {
                    viewModelScope.launch(Dispatchers.IO) {
                        RandomWallpapersLoader(this@with, wallpaper)()
                    }
                }
                updateLockIndicator(wallpaper)
            }

            this.binding?.apply {

                container.setSafeClickListener(100) {
                    // This passes the current visibility, and setControlsVisible hides when given
                    // true, so each tap toggles the controls.
                    setControlsVisible(this@PreviewWallpaperV2Fragment.binding?.controls?.isVisible == true)
                }

                // Setup lock button
                lockButton.setOnClickListener(WallpaperButtonAction(this@PreviewWallpaperV2Fragment))

                // Forward touches on the overlay to the pager
                tapArea.setOnTouchListener { _, event ->
                    pager.dispatchTouchEvent(event)
                }
                // Past the guide the container lies on top: it hands each touch on to the pager too, and a touch
                // that the pager drags is no tap.
                container.setOnTouchListener { view, event ->
                    pager.dispatchTouchEvent(event)
                    if (pager.scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                        MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }.also { view.onTouchEvent(it) }.recycle()
                    }
                    false
                }

                // The swipe guideline overlay and the top bar are never shown together.
                tapArea.isVisible =
                    AppPreferences.showSwipeGuidelinePref
                topBar.isVisible = !AppPreferences.showSwipeGuidelinePref

            }

            // The pager follows the state's wallpapers
            viewLifecycleOwner.lifecycleScope.launch { RandomWallpaperObserver(this@PreviewWallpaperV2Fragment)() }

            // Observe state changes
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.state.collect { state ->
                    state.wallpaper?.let(::updateLockIndicator)
                }
            }

            // Setup ViewPager
            println("Setup ViewPager with initial wallpaper: ${viewModel.state.value.wallpaper?.id}")
            setupViewPager()
        }
    }

    // [START] ViewPager scrolling
    internal var pagerAdapter: ContentPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are optional. If "wallpapers" is missing or "initial_position" is outside
        // the array, wallpaper stays null and onBindingReady sets up nothing.
        val wallpapers = arguments?.getSerializable("wallpapers") as? Array<WallpaperModel>?
        val initialPosition = arguments?.getInt("initial_position", 0) ?: 0
        wallpaper = wallpapers?.toList()?.getOrNull(initialPosition)
    }

    private fun setupViewPager() {

        pagerAdapter = ContentPagerAdapter(this)
        val viewBinding = this.binding ?: return
        viewBinding.apply {
            // Keep two pages on each side alive for smooth swiping
            pager.offscreenPageLimit = 2
            pager.adapter = pagerAdapter
        }
    }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Leaving the first page ends the swipe guide for good: the taps reach the controls and the top bar shows.
            if (position > 0 && AppPreferences.showSwipeGuidelinePref) {
                AppPreferences.showSwipeGuidelinePref = false
                binding?.apply { tapArea.isVisible = false; topBar.isVisible = true }
            }
            // The view model gets the index before the bounds check, and keeps its state where the list has no
            // item there.
            viewModel.setCurrentIndex(position)
            val currentItem = viewModel.state.value.wallpapers.getOrNull(position) ?: return
            // downloadWallpaper reads pager.currentItem rather than position, so it acts on the
            // pager's current page.
            downloadWallpaper(action = {})
            updateLockIndicator(currentItem)
        }
    }
    // [END] ViewPager scrolling

    fun setControlsVisible(isVisible: Boolean) {
        // The argument means "currently visible": true hides both views and false shows them.
        binding?.lockButton?.isGone = isVisible
        binding?.controls?.isGone = isVisible
    }

    /**
     * Shows the lock indicator when the wallpaper is locked for non-premium users
     */
    fun updateLockIndicator(item: WallpaperModel) {
        binding?.apply {
            lockButton.visible()
            // Locked means the item is locked and the user is not premium. The button is selected
            // only when unlocked.
            val isLocked = item.isLock && !AppPreferences.isPremium
            lockButton.isSelected = !isLocked
            lockIndicator.isVisible = isLocked
        }
    }

    fun getCurrentWallpaper(): WallpaperModel? {
        // Maps the pager index into the state list. Returns null without a binding or when the
        // index is out of range.
        return binding?.pager?.currentItem?.let {
            viewModel.state.value.wallpapers.getOrNull(it)
        }
    }

    override fun onPause() {
        super.onPause()
        showStatusBar()

        // Registered in onResume and removed here, so page changes are not reported while paused
        // and the callback is never added twice.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        hideStatusBar()
        binding?.lockButton?.isVisible = false
        viewModel.state.value.wallpaper?.let(::updateLockIndicator)

        binding?.pager?.registerOnPageChangeCallback(pageChangeCallback)

        // Load the banner once the user has swiped past the first page
        val currentPosition = binding?.pager?.currentItem ?: 0
        // The banner loads only when the pager is past page 0 on resume.
        if (currentPosition > 0) {
            binding?.adView?.loadAd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.pager?.adapter = null
    }

    /**
     * Show status bar
     */
    private fun showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            // Before API 30, the deprecated system UI flags are used instead of the insets
            // controller.
            @Suppress("DEPRECATION")
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Hide status bar
     */
    private fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    // [START] Bottom Action Buttons View/Apply
    fun openPreview(immediately: Boolean) {

        // Ignores taps within 500 ms of the last one. lastClickTime starts at construction, so
        // taps in the first 500 ms are dropped too.
        if (System.currentTimeMillis() - lastClickTime < 500) return
        lastClickTime = System.currentTimeMillis()
        val currentWallpaper = getCurrentWallpaper() ?: return
        if (immediately) {
            resolveNavController()?.navigate(R.id.previewFragment, Bundle().apply {
                putSerializable("wallpaper", currentWallpaper)
            }, null)
        } else {
            // Navigation runs only inside the interstitial callback, after the ad step finishes.
            AdConfig.showAd("scPreviewWallpaper_preview_CLICK", AdType.INTERSTITIAL, {
                resolveNavController()?.navigate(R.id.previewFragment, Bundle().apply {
                    putSerializable("wallpaper", currentWallpaper)
                }, null)
            })
        }
    }

    fun downloadWallpaper(action: () -> Unit) {
        val currentWallpaper = getCurrentWallpaper() ?: return

        if (!currentWallpaper.isDownloaded) {

            // Show loading dialog
            val loadingDialog = AdLoadingDialog()
            // The download starts only while resumed. Otherwise nothing runs and action is never
            // invoked.
            if (isAdded && !isDetached && lifecycle.currentState == Lifecycle.State.RESUMED) {
                showDialog(loadingDialog)
                viewLifecycleOwner.lifecycleScope.launch {
                    DelayedDialogDismisser(this@PreviewWallpaperV2Fragment, loadingDialog, currentWallpaper, action)(this)

                    // Dismisses with state loss allowed because the download may finish after
                    // state is saved.
                    loadingDialog.dismissAllowingStateLoss()
                }
            }
        } else action()
    }
    // [END] Bottom Action Buttons View/Apply

    /** Leaves the preview as a plain back does. */
    private fun leaveAfterAd(bundle: Bundle?) = super.onBackPressed(bundle)

    companion object {
        /** The back interstitial is over (DispatchLambda 24): leave the preview. */
        fun onBackAdClosed(fragment: PreviewWallpaperV2Fragment, bundle: Bundle?, session: AdSession) =
            fragment.leaveAfterAd(bundle)
    }
}
