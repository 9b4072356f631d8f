package com.android.haki.sdk.appmetrica

import android.app.Application
import android.content.pm.PackageManager
import app.lifecycle.AppPlugin
import app.logging.Logger
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import timber.log.Timber

/**
 * Starts AppMetrica with the API key of the manifest's meta-data `com.appmetrica.sdk.apiKey`. With
 * no key AppMetrica stays off and the app starts without it.
 */
class AppmetricaInitializer : AppPlugin {
    private val log by Logger("HakiAppmetrica")
    var activated = false
        private set

    fun logger(): Timber.Tree = log

    override fun onInitialized(application: Application) {
        val apiKey = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.appmetrica.sdk.apiKey").orEmpty()
        if (apiKey.isBlank()) {
            log.w("No AppMetrica API key in the manifest: AppMetrica is off")
            return
        }
        AppMetrica.activate(application, AppMetricaConfig.newConfigBuilder(apiKey).build())
        activated = true
    }
}
