/*
 * Wraps an ad so that each show passes the wrapped ad an AdTrackingListener alongside the caller's
 * listener, and sends analytics events. For fullscreen or empty ads it logs a screen view before
 * showing, then schedules adTimer once the session completes. sendEvent builds every event with
 * placement, ad unit, network state and details from lastSession. AdTrackingListener keeps
 * lastSession current through session updates. The caller's extra parameters are applied last.
 */
package ads2

import analytics.AnalyticsLogger
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads4.AdConfig
import app.lottie.OneShotTimer
import app.fragment.Ad
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.listeners.withListeners
import app.logging.AdLog
import app.logging.Logger
import app.network.ConnectionState
import app.placement.AdPlacementInfo
import com.google.firebase.analytics.ParametersBuilder
import timber.log.Timber

class AdTrackingInterceptor(
    placement: AdPlacementInfo, ad: Ad
) : BaseAdInterceptor(placement, ad) {

    override val log: Timber.Tree by Logger("AdTrackingInterceptor")

    /**
     * Set by AdTrackingListener.onSessionUpdated and read by sendEvent; until the first update it
     * is null, so events carry "null" error fields, value 0.0 and currency "USD".
     */
    var lastSession: AdSession? = null
    /**
     * Scheduled here after completion and by AdTrackingListener.onAdPaid with zero delay; its
     * callback is replaced on every show, so it reports the latest request.
     */
    val adTimer = OneShotTimer(3, false)

    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        adTimer.callback = { AdLog.debug("request pending: $request", log) }
        if (this.ad.type().isFullscreen || isEmptyAd()) {
            val placementId = placement.id
            // The screen name is the placement id segment starting with "sc"
            val screen = placementId.split("_").firstOrNull { it.startsWith("sc") }
            // For example, placement id "home_sc12_banner" gives screen "sc12"; an id with no such
            // segment logs no screen view.
            if (screen != null) {
                AnalyticsLogger.logScreenView(screen, placementId)
            }
        }
        // withListeners combines the tracking listener with the caller's listener before the
        // wrapped ad receives it; on completion the caller's onCompleted runs first, then the
        // timer, then error reporting.
        super.show(context, request, listener.withListeners(AdTrackingListener(this)), { session ->
            onCompleted(session)
            // The timer runs for 5 s after a fullscreen or empty ad completes, whatever the result.
            if (this.ad.type().isFullscreen || isEmptyAd()) adTimer.schedule(5000L)
            // A session error sends hk_ad_error, whose fields come from lastSession, and then
            // records the error as an exception.
            session.error?.let {
                sendEvent("hk_ad_error")
                AnalyticsLogger.logException(it)
            }
        })
    }


    /**
     * paramsCallback runs after every default parameter is set, so it can replace any of them, as
     * AdDurationParams does with value.
     */
    fun sendEvent(eventName: String, paramsCallback: ParametersBuilder.() -> Unit = {}) {
        AnalyticsLogger.logEvent(
            eventName,
            null, ParametersBuilder().also { builder ->
                builder.param("custom_value_30", "placementId: ${placement.id}")
                builder.param(
                    "custom_value_29",
                    "placementType: ${placement.type.value}|${placement.format.value}|${placement.enabled.value}"
                )
                builder.param("custom_value_28", "placementFrequency: ${placement.frequency.value}")
                builder.param(
                    "custom_value_27",
                    "adType: ${ad.type()}|${ad.adUnitId()}"
                )
                builder.param("custom_value_26", "adUnit: ${ad.network()}|${ad.adUnitId()}")
                builder.param("custom_value_25", "adUnit: ${ad.network()}|${ad.adUnitId()}")
                // Network state is read again for every event sent, from the application context's
                // ConnectivityManager.
                val manager = AdConfig.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                // No active network, missing capabilities, or a network without internet or
                // validation all count as DISCONNECTED; otherwise Wi-Fi is checked before
                // cellular, and any other transport gives CONNECTED.
                val connectionState = if (activeNetwork == null) {
                    ConnectionState.DISCONNECTED
                } else {
                    val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                    when {
                        networkCapabilities == null -> ConnectionState.DISCONNECTED
                        !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectionState.DISCONNECTED
                        !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> ConnectionState.DISCONNECTED
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.CONNECTED_WIFI
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.CONNECTED_CELLULAR
                        else -> ConnectionState.CONNECTED
                    }
                }
                builder.param("custom_value_24", "internet: $connectionState")
                builder.param("custom_value_23", "errorCode: ${lastSession?.error?.code}|${lastSession?.error?.message}")
                builder.param("page_location", "error: ${lastSession?.error?.code}|${lastSession?.exception?.message}")
                // With no session or no revenue the event still carries value 0.0 and currency
                // "USD".
                builder.param("value", lastSession?.revenue?.let { it.value } ?: 0.0)
                builder.param("currency", lastSession?.revenue?.let { it.currency } ?: "USD")
                paramsCallback.invoke(builder)
            }.bundle
        )
    }

}
