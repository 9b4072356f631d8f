package com.example.app.presentation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.haki.notification.NotificationHelper
import com.example.app.R
import app.ads.AdSdkHolder
import com.example.app.databinding.ActivityMainBinding
import app.download.HiltBaseActivity
import app.download.NavDestinationListener
import app.download2.AppPreferences
import com.example.app.services.LockScreenService
import com.example.app.viewmodel.MainViewModel
import kotlinx.coroutines.launch

class MainActivity : HiltBaseActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityMainBinding

    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    private val viewModel: MainViewModel by viewModels()

    private var restartPending = false


    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun updateAdVisibility() {
        binding.adView.apply {
            visibility = if (isTopLevelDestination()) View.VISIBLE else View.GONE
        }
    }

    fun isTopLevelDestination(): Boolean {
        val topLevelDestinations = listOf(
            R.id.nav_home,
            R.id.nav_favorites,
            R.id.nav_recent_downloads,
            R.id.nav_settings
        )
        return topLevelDestinations.contains(navController.currentDestination?.id)
    }

    fun navigateToHome() {
        binding.bottomNavigation.selectedItemId = R.id.nav_home
        navController.navigate(
            R.id.nav_home, null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234) {
            AppPreferences.init(this)
            if (AppPreferences.isLockScreen.value) {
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
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Add destination change listener
        navController.addOnDestinationChangedListener(
            NavDestinationListener(
                this@MainActivity
            )
        )

        // Bottom navigation setup
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home, R.id.nav_favorites, R.id.nav_recent_downloads, R.id.nav_settings -> {
                    navController.navigate(
                        item.itemId, null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.nav_home, false, saveState = true)
                            .setLaunchSingleTop(true)
                            .setRestoreState(true)
                            .build()
                    )
                    true
                }

                else -> false
            }
        }

        AppPreferences.init(this)
        if (AppPreferences.isLockScreen.value) {
            val serviceIntent = Intent(this, LockScreenService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            NotificationHelper.requestPermissionLauncher(this) { }
        }

        lifecycleScope.launch {
            viewModel.navigationFlow.collect { destinationId ->
                navController.navigate(destinationId)
            }
        }

        AdSdkHolder.billing.activity = this
        viewModel.viewModelScope.launch {
            AdSdkHolder.billing.verifyAndRestorePurchases()
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    AdSdkHolder.session().adsEnabled = false
                    AppPreferences.isPremium = true
                    AppPreferences.isUnlockFeaturePin = true
                    finish()
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        AppPreferences.init(this)
        if (AppPreferences.isLockScreen.value) {
            val serviceIntent = Intent(this, LockScreenService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }

        updateAdVisibility()

    }
}
