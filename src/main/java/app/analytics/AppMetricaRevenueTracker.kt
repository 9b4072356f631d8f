package app.analytics

import analytics.AnalyticsLogger
import app.fragment.AdSession
import app.lifecycle.AppPlugin
import app.placement.AdPlacementInfo
import android.content.Context
import com.android.haki.sdk.appmetrica.AppmetricaInitializer
import com.google.firebase.analytics.ParametersBuilder
import io.appmetrica.analytics.AdRevenue
import io.appmetrica.analytics.AppMetrica
import java.math.BigDecimal
import java.util.Currency

/**
 * Listener whose only real work is trackAdRevenue. All lifecycle and session callbacks are empty
 * or defer to the AppPlugin defaults.
 */
class AppMetricaRevenueTracker(
    private val appmetricaInitializer: AppmetricaInitializer,
    private val context: Context,
) : AppPlugin {

    override fun onAdPaid(info: AdPlacementInfo?, session: AdSession) = trackAdRevenue(session)

    /**
     * Reports one impression's revenue to AppMetrica (when it is on), then logs
     * "ad_impression_appmetrica" with the same currency and value. A session without revenue is
     * logged as an error and nothing is sent, not even the event.
     */
    fun trackAdRevenue(session: AdSession) {
        val revenue = session.revenue
        if (revenue == null) {
            appmetricaInitializer.logger().e("Doanh thu quảng cáo null, không thể gửi dữ liệu")
            return
        }
        val network = session.source.network()
        appmetricaInitializer.logger().i("Gửi doanh thu $network: " + revenue.value + " " + revenue.currency)
        if (appmetricaInitializer.activated) {
            AppMetrica.reportAdRevenue(
                AdRevenue.newBuilder(BigDecimal.valueOf(revenue.value), Currency.getInstance(revenue.currency))
                    .withAdNetwork(network.name)
                    .build()
            )
        }
        val builder = ParametersBuilder()
        builder.param("currency", revenue.currency)
        builder.param("value", revenue.value)
        AnalyticsLogger.logEvent("ad_impression_appmetrica", null, builder.bundle)
    }
}
