package app.ui.span

import com.airbnb.epoxy.EpoxyModel

/** Span rule of a list item; every [kind] the lists use spans the whole row. */
class SpanSizeCallback(private val kind: Int) : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
