/*
 * Records an AdMob native load failure on the shared session, mapping error code 3 to
 * NETWORK_NO_FILL and any other code to NETWORK_LOAD_FAILED, and then reports the session through
 * the callback.
 */
package app.ads2

import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession
import com.google.android.gms.ads.LoadAdError

/** Native 광고 로드 실패 리스너. */
class NativeLoadFailedListener(
    val session: AdSession,
    val callback: AdCallback,
) : InlineAdListener(session) {
    override fun onAdFailedToLoad(error: LoadAdError) {
        session.status =
            if (error.code == 3) AdLoadStatus.NETWORK_NO_FILL
            else AdLoadStatus.NETWORK_LOAD_FAILED
        session.error = AdError(error.message, error)
        callback.onComplete(session)
    }
}
