/*
 * Runs the home screen: once the binding is ready it tints the status bar, starts the state
 * collector on the view lifecycle scope, wires the header icons, records and requests the
 * notification permission, and loads the host MainActivity's banner at most once. Each state goes
 * to renderState, which hands it to a fresh UiEventCollector. On resume the list is rebuilt and,
 * while the auto-change preference is set, the lock screen is switched on once overlay permission
 * is found granted. Back needs two presses within 2000 ms to finish the activity.
 */
package com.example.app.presentation.home

import com.example.app.R
import com.example.app.presentation.reward.BaseBindingFragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.app.presentation.MainActivity
import com.example.app.databinding.FragmentHomeBinding
import app.download2.AppPreferences
import helpers.PermissionState
import util.ToastUtils
import app.download2.UniformPaddingDecoration
import app.presentation.home.HomeViewModel
import app.presentation.home.HomeClickAction
import app.presentation.home.HomeStateCollector
import app.presentation.home.HomeUIState
import app.download.UiEventCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    val viewModel: HomeViewModel by viewModels()
    val itemDecoration = UniformPaddingDecoration(8)
    /**
     * Time in ms of the last back press that only showed the toast; starting at 0 makes the first
     * press always toast, since the current time minus 0 far exceeds 2000.
     */
    private var lastBackPressTime: Long = 0

    override fun inflateBinding(inflater: LayoutInflater): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater)
    }

    /**
     * Example: a press at 10000 stores 10000 and toasts; a press at 11500 gives 1500 < 2000 and
     * finishes the activity; a press at 12500 instead gives 2500, so 12500 is stored and the toast
     * shows again.
     */
    override fun onBackPressed(bundle: Bundle?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime < 2000L) {
            activity?.finish()
        } else {
            lastBackPressTime = currentTime
            context?.let {
                ToastUtils.show(it, R.string.press_back_again_to_exit)
            }
        }
    }

    override fun onBindingReady(binding: FragmentHomeBinding) {
        // Status bar colour with dark status bar icons
        activity?.let { hostActivity ->
            hostActivity.window?.apply {
                // statusBarColor is only drawn while the window draws its own system bar
                // backgrounds, so the flag is added first.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(hostActivity, R.color.status_bar_home)

                // ORs the flag into the current bits so flags already set on the decor view are
                // kept.
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed;
        // HomeStateCollector gets this fragment and is invoked with the coroutine scope.
        viewLifecycleOwner.lifecycleScope.launch {
            HomeStateCollector(this@HomeFragment)(this)
        }

        // The header's left icon opens the premium screen (after the ad).
        this.binding?.headerView?.setOnLeftIconClickListener(HomeClickAction(this, 2))

        // The right icons send the top-level intents; they do nothing when the host is not
        // MainActivity.
        this.binding?.headerView?.setOnRightIconClickListener {
            if (activity is MainActivity) (activity as MainActivity).viewModel.sendIntent(
                HomeIntent.OnFavoriteClick
            )
        }

        this.binding?.headerView?.setOnRightIcon2ClickListener {
            if (activity is MainActivity) (activity as MainActivity).viewModel.sendIntent(
                HomeIntent.OnMoreClick
            )

        }

        // Notification permission handling
        val context = requireContext()
        // Below API 33 the POST_NOTIFICATIONS runtime permission does not exist, so it counts as
        // granted.
        val hasNotificationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        // Written to the shared PermissionState holder on every binding, so its value is refreshed
        // each time the view is created.
        PermissionState.isNotificationGranted.value = hasNotificationPermission

        // On API 33+ the request is sent on each binding while the permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission) {
            // The request goes through the activity, so the result arrives in the activity's
            // onRequestPermissionsResult rather than in this fragment.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1235
            )
        }

        (activity as? MainActivity)?.let { mainActivity ->
            if (!mainActivity.bannerLoaded && mainActivity.isTopLevelDestination()) {
                // bannerLoaded is only set after loadAd returns without throwing, so a failed
                // attempt is tried again on the next binding while the activity is at a top-level
                // destination.
                try {
                    // The listener returns the insets unchanged, replacing the bottom navigation
                    // view's own inset handling.
                    ViewCompat.setOnApplyWindowInsetsListener(mainActivity.binding.bottomNavigation) { _, insets ->
                        insets
                    }
                    mainActivity.binding.adView.loadAd()
                    mainActivity.bannerLoaded = true
                } catch (e: Exception) {
                    // An exception from the listener setup or the ad load is logged and swallowed,
                    // so the rest of the screen keeps working.
                    Timber.e("Error showing ad collapse: ${e.message}")
                }
            }
        }
    }

    override fun getScreenName(): String = "scHome"

    /** Builds the home list (permission items, categories, trending wallpapers) from [state]. */
    suspend fun renderState(state: HomeUIState) {
        UiEventCollector(this, 6).emit(state)
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // Asks the list for a model rebuild on every resume, only while the binding exists.
            it.recyclerView.requestModelBuild()
        }

        // Auto change status/lock logic
        if (AppPreferences.isAutoChangeStatusLockPref) {
            // Permission state is refreshed before the check, since the overlay permission can
            // change while the screen is paused.
            PermissionState.refresh(requireContext())
            // Once the lock screen is switched on, the preference is cleared so later resumes skip
            // this block; if overlay is not granted the preference stays set and the check repeats
            // on the next resume.
            if (PermissionState.isOverlayGranted.value && !AppPreferences.isLockScreen) {
                viewModel.setLockScreen(true)
                AppPreferences.isAutoChangeStatusLockPref = false
            }
        }
    }
}
