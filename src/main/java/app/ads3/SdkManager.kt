package app.ads3

import android.app.Activity
import android.content.Context
import app.logging.Logger
import com.google.android.gms.ads.MobileAds

/** Consent first, then the ad SDKs' start. */
class SdkManager(val context: Context) {
    val log by Logger("HakiSdkManager")
    val consentManager = ConsentManager()

    /** True once the ad SDKs have started. */
    var initialized = false
        private set

    /** Asks for consent, starts the SDKs whatever the answer, then hands the answer to [callback]. */
    fun requestConsent(activity: Activity, callback: (ConsentStatus) -> Unit) {
        consentManager.requestConsent(activity) { status ->
            log.d("Consent requested")
            initialize(activity) { callback(ConsentStatus(status.isSuccess, status.formError)) }
        }
    }

    fun initialize(activity: Activity, callback: () -> Unit) {
        if (initialized) return callback()
        MobileAds.initialize(activity.applicationContext) {
            initialized = true
            log.i("Ad SDKs started")
            callback()
        }
    }
}
