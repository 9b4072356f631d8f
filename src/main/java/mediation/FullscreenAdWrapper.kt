/*
 * Fallback wrapper for fullscreen units, with its log entries going to its own tagged tree.
 */
package mediation

import app.fragment.FullscreenAd
import app.logging.Logger

internal abstract class FullscreenAdWrapper(
    unit: FullscreenAd,
    fallback: FullscreenAd?
) : FallbackAd(unit, fallback), FullscreenAd {
    private val log by Logger("HakiFullscreen")
    final override fun getTree() = log
}
