/*
 * Base for wrappers that pair a primary ad unit with an optional fallback. Network, unit id, type
 * and loading all come from the primary. On show, the wrapper gives the primary a ShowCallback,
 * which decides afterwards whether the fallback is shown. Subclasses supply only the log tree.
 */
package mediation

import adbase.EnabledAd
import app.fragment.Ad
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import android.content.Context
import app.logging.AdLog
import timber.log.Timber

internal abstract class FallbackAd(
    val unit: Ad,
    val fallback: Ad?
) : Ad, EnabledAd {
    abstract fun getTree(): Timber.Tree

    final override fun network() = unit.network()

    final override fun adUnitId() = unit.adUnitId()

    final override fun type() = unit.type()

    final override fun toString() = "${this::class.simpleName}(unit=$unit, fallback=$fallback)"

    /**
     * Only the primary is loaded here; the fallback is not loaded by this call.
     */
    final override fun load() {
        AdLog.debug("load unit: $unit fallback: $fallback", getTree())
        unit.load()
    }

    final override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener,
        onCompleted: (AdSession) -> Unit
    ) {
        AdLog.debug("show unit: $unit fallback: $fallback context: $context request: $request listener: $listener", getTree())
        // The caller's onCompleted is not passed straight to the primary; ShowCallback wraps it
        // and calls it once no fallback is shown.
        unit.show(
            context,
            request,
            listener,
            ShowCallback(
                request = request,
                wrapper = this,
                context = context,
                listener = listener,
                onCompleted = onCompleted
            )
        )
    }
}
