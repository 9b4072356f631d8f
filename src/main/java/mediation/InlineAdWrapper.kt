/*
 * Fallback wrapper for inline units, with its log entries going to its own tagged tree.
 */
package mediation

import app.fragment.InlineAd
import app.logging.Logger

internal abstract class InlineAdWrapper(
    unit: InlineAd,
    fallback: InlineAd?
) : FallbackAd(unit, fallback), InlineAd {
    private val log by Logger("HakiInline")
    final override fun getTree() = log
}
