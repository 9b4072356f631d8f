/*
 * Hosts the app's navigation graph behind a four-tab bottom bar and wires the app-wide services
 * around it. In onCreate, the saved language is applied before super.onCreate, then the layout is
 * set and tab clicks are routed through the NavController. The lock-screen service is started
 * whenever the saved lock-screen flag is on, and notification permission is requested. Navigation
 * requests from the view model are followed, and a purchase refresh is started. Billing results
 * arrive through onPurchasesUpdated, which writes premium flags to AppPreferences and relaunches
 * the activity.
 */
package com.example.app.presentation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.AdSdkHolder
import app.download.LifecycleUiEventObserver
import app.download.PurchaseStateRefresher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.haki.notification.NotificationHelper
import com.example.app.services.LockScreenService
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsLogger
import com.google.firebase.analytics.ParametersBuilder
import com.example.app.R
import com.example.app.databinding.ActivityMainBinding
import app.download.CategoryViewModel
import app.download.HiltBaseActivity
import app.download.NavDestinationListener
import app.download2.AppPreferences
import com.example.app.viewmodel.MainViewModel
import kotlinx.coroutines.launch

class MainActivity : HiltBaseActivity(), PurchasesUpdatedListener {

    /**
     * Set once in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
        private set

    /**
     * Lazy, so the first use must come after setContentView, or the fragment lookup is null and
     * the cast throws.
     */
    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    val viewModel: MainViewModel by viewModels()

    /** The app-wide catalogue view model (the category grids share it): built at start, it fills empty tables from the backend. */
    val catalogueViewModel: CategoryViewModel by viewModels()

    var bannerLoaded = false

    companion object {
        const val DEFAULT_INDEX = 0

        /** The bottom navigation's tabs: their menu ids are the destinations' ids. */
        val TOP_LEVEL_DESTINATIONS = listOf(
            R.id.homeFragment,
            R.id.customizeFragment,
            R.id.myThemeFragment,
            R.id.settingsFragment
        )

        /** The event each tab's click reports before it opens. */
        val TAB_EVENTS = mapOf(
            R.id.homeFragment to "scHome_Main_CLICK",
            R.id.customizeFragment to "scHome_Customize_CLICK",
            R.id.myThemeFragment to "scHome_MyTheme_CLICK",
            R.id.settingsFragment to "scHome_Setting_CLICK"
        )
    }

    fun updateAdVisibility() {
        binding.adView.apply {
            // A null current destination makes contains(null) false, so the banner is hidden until
            // a tab destination is shown.
            visibility = if (isTopLevelDestination()) View.VISIBLE else View.GONE
        }
    }

    fun isTopLevelDestination(): Boolean {
        return TOP_LEVEL_DESTINATIONS.contains(navController.currentDestination?.id)
    }

    fun navigateToHome() {
        // Setting selectedItemId fires the bottom-navigation listener in onCreate, which logs the
        // tab event and navigates.
        binding.bottomNavigation.selectedItemId = R.id.homeFragment
    }

    /** The language chosen on the language screen, applied again when the app starts. */
    private fun applySavedLanguage() {
        val code = AppPreferences.languageCode
        // An empty code leaves the system locale. The tags are compared so the locales are set
        // only when they differ from the ones already applied.
        if (code.isNotEmpty() && AppCompatDelegate.getApplicationLocales().toLanguageTags() != code) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1234 re-read the preferences, so that a lock-screen
        // setting changed during that request starts the service at once.
        if (requestCode == 1234) {
            AppPreferences.init(this)
            if (AppPreferences.isLockScreen) {
                val serviceIntent = Intent(this, LockScreenService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The preferences must be initialised before applySavedLanguage reads languageCode.
        AppPreferences.init(this)
        applySavedLanguage()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Creating the screens' shared catalogue view model at start runs the backend-to-database sync that every
        // list reads.
        catalogueViewModel

        // Add destination change listener
        navController.addOnDestinationChangedListener(
            NavDestinationListener(
                this@MainActivity
            )
        )

        // Bottom navigation setup
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (item.itemId in TOP_LEVEL_DESTINATIONS) {
                // Reselecting the current tab logs nothing and does not navigate, but still
                // returns true, so the item stays selected.
                if (navController.currentDestination?.id != item.itemId) {
                    // getValue throws for an id missing from the map; every id in
                    // TOP_LEVEL_DESTINATIONS has an entry.
                    AnalyticsLogger.logEvent(TAB_EVENTS.getValue(item.itemId), null, ParametersBuilder().bundle)
                    // Leaving a tab pops back to home, keeping home and saving the popped tab's
                    // state. Returning to a tab restores that state, and single-top stops
                    // duplicate copies of the same destination.
                    navController.navigate(
                        item.itemId, null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.homeFragment, false, saveState = true)
                            .setLaunchSingleTop(true)
                            .setRestoreState(true)
                            .build()
                    )
                }
                true
            } else {
                // False rejects the selection, so menu ids outside the four tabs are never
                // highlighted.
                false
            }
        }

        AppPreferences.init(this)
        // The service is started on each creation and each resume while the flag is set. On API 26
        // and above it must be launched as a foreground service.
        if (AppPreferences.isLockScreen) {
            val serviceIntent = Intent(this, LockScreenService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }

        // The runtime permission exists only from API 33, and the request is skipped once it has
        // been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            NotificationHelper.requestNotificationPermission(this) { }
        }

        lifecycleScope.launch {
            // Collected in lifecycleScope, so emissions are followed until the activity is
            // destroyed.
            viewModel.navigationFlow.collect { destinationId ->
                navController.navigate(destinationId)
            }
        }

        // Shows the no-internet dialog while the view model asks for it.
        lifecycleScope.launch(block = LifecycleUiEventObserver(this))

        // Gives the billing manager this activity.
        AdSdkHolder.billingManager.activity = this
        // Runs in the view model's scope rather than the activity's, so the refresh is not
        // cancelled when the activity is recreated.
        viewModel.viewModelScope.launch {
            PurchaseStateRefresher(null, null).invoke(this)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Failed results, a null list and purchases not yet in the PURCHASED state change nothing.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    AppPreferences.isPremium = true
                    AppPreferences.isUnlockFeaturePin = true
                    // Finishing and starting a fresh MainActivity rebuilds every screen so that it
                    // reads the new premium flags.
                    finish()
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
        }
    }

    override fun onStart() {
        // Checked on every start, before the event collector resumes, so coming back online drops the request.
        viewModel.checkConnection(this)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        AppPreferences.init(this)
        if (AppPreferences.isLockScreen) {
            val serviceIntent = Intent(this, LockScreenService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }

        // Repeated on each resume so the banner matches whichever destination is showing on
        // return.
        updateAdVisibility()
    }
}
