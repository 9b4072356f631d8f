/*
 * Bridges AppLovin fullscreen callbacks to an AdSession for app open (0), interstitial (1) and
 * rewarded (2) ads. Load results go to the AdCallback through onComplete, while click, display,
 * hide, show failure and reward go to session.listener. That listener may be null, in which case
 * those events are dropped by the safe call. Each network class builds one instance per load and
 * passes its format code.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession

// ── Base class for fullscreen ad listeners (App Open, Interstitial, Rewarded) ─

/**
 * Listener for fullscreen ad formats: App Open (0), Interstitial (1), Rewarded (2).
 * Implements [MaxRewardedAdListener], which provides all MaxAdListener callbacks
 * plus [onUserRewarded].
 */
internal class FullscreenAdListener(
    private val adSession: AdSession,
    private val callback: AdCallback,
    private val adFormat: Int,
) : MaxRewardedAdListener {

    override fun onAdClicked(ad: MaxAd) {
        adSession.listener?.onAdClicked(adSession)
    }

    /**
     * Fullscreen ads report shown and dismissed directly from the SDK's display and hide
     * callbacks.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        adSession.listener?.onAdShowed(adSession)
    }

    override fun onAdHidden(ad: MaxAd) {
        adSession.listener?.onAdDismissed(adSession)
    }

    /**
     * Status and error are written before the listener runs so it can inspect the failure.
     */
    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
        adSession.status = AdLoadStatus.SHOW_FAILED
        adSession.error = AdError(maxError.message, maxError)
        adSession.listener?.onAdShowFailed(adSession)
    }

    // Every ad format handles the load result the same way.
    override fun onAdLoaded(maxAd: MaxAd) {
        when (adFormat) {
            0 -> {
                adSession.loaded = true
                maxAd.networkName
                callback.onComplete(adSession)
            }

            1 -> {
                adSession.loaded = true
                maxAd.networkName
                callback.onComplete(adSession)
            }

            else -> {
                adSession.loaded = true
                maxAd.networkName
                callback.onComplete(adSession)
            }
        }
    }

    /**
     * A failed load sets NETWORK_LOAD_FAILED and wraps the MaxError message and object; the loaded
     * flag is not touched here.
     */
    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        when (adFormat) {
            0 -> {
                adSession.status = AdLoadStatus.NETWORK_LOAD_FAILED
                adSession.error = AdError(maxError.message, maxError)
                callback.onComplete(adSession)
            }

            1 -> {
                adSession.status = AdLoadStatus.NETWORK_LOAD_FAILED
                adSession.error = AdError(maxError.message, maxError)
                callback.onComplete(adSession)
            }

            else -> {
                adSession.status = AdLoadStatus.NETWORK_LOAD_FAILED
                adSession.error = AdError(maxError.message, maxError)
                callback.onComplete(adSession)
            }
        }
    }

    /**
     * The reward is stored on the session before onAdRewarded so the listener can read its amount
     * and label from the session.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        adSession.reward = reward
        adSession.listener?.onAdRewarded(adSession)
    }
}
