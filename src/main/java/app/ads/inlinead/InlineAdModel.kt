/*
 * Puts a native ad into an Epoxy list. The model builds a full-width HakiAdView set to native, and
 * each bind asks that view to load the placement.
 */
package app.ads.inlinead

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModelWithView
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView

/** An inline native ad of [placement] in an Epoxy list, before the item at [index]. */
class InlineAdModel(
    private val placement: String,
    private val index: Int = 0,
    private val slot: AdSlot = AdSlot.FIXED,
) : EpoxyModelWithView<HakiAdView>() {

    init {
        // The id joins placement, slot and index, so two ads of one placement in the same list are
        // told apart only by slot or index.
        id("ad_${placement}_${slot}_$index")
    }

    override fun buildView(parent: ViewGroup): HakiAdView = HakiAdView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adType = AdType.NATIVE
    }

    override fun bind(view: HakiAdView) {
        view.loadAd(placement)
    }
}
