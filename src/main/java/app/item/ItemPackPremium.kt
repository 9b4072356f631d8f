/*
 * Epoxy model that renders one subscription option in the premium list. It binds the title, the
 * price, the selection marks, the sale styling and a badge or divider chosen by PremiumType, and
 * it passes row taps to onClick.
 */
package app.item

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import app.billing.Subscription
import com.example.app.databinding.PremiumItemBinding
import app.dialogs.BindingEpoxyModel
import app.work.gone
import app.work.visible
import com.example.app.R

/**
 * The id joins productId and the type name, for example premium_X_POPULAR, so the same product
 * shown under another type gets a distinct id.
 */
data class ItemPackPremium(
    private val item: Subscription,
    private val isSelect: Boolean,
    private val type: PremiumType,
    private val priceOld: String,
    private val isSale: Boolean,
    private val onClick: () -> Unit,
) :
    BindingEpoxyModel<PremiumItemBinding>(
        id = "premium_${item.productId}_${type.name}",
        layoutRes = R.layout.item_subscription_item
    ) {

    override fun bindModelToView(binding: PremiumItemBinding) = with(binding) {
        tvItemTitle.text = item.productDetails.title
        // Each branch sets both the background and the check icon, so a reused view never keeps
        // drawables from the other state.
        if (isSelect) {
            ivSelectBackground.setBackgroundResource(R.drawable.selected_view)
            ivWantedIcon.setImageResource(R.drawable.ic_done_icon)
        } else {
            ivWantedIcon.setImageResource(R.drawable.ic_uncheck_icon)
            ivSelectBackground.setBackgroundResource(R.drawable.unselected_view)
        }
        val price = item.price
        val priceFormat: String = price.formattedPrice
        tvPriceNew.text = priceFormat

        if (isSale) {
            // On sale, the new price is the first price of the first offer. With no offers or no
            // prices, it falls back to the base formattedPrice that is already shown.
            val sale = item.offers.firstOrNull()?.prices?.firstOrNull()?.formattedPrice ?: priceFormat
            tvPriceNew.text = sale
            ivSale.visible()
            tvPriceOld.visible()
            val layoutParams = vPriceDivider.layoutParams
            // Only MarginLayoutParams carry marginEnd; other types are assigned back unchanged.
            // Reassigning layoutParams makes the margin change take effect.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.marginEnd = 0
            }
            vPriceDivider.layoutParams = layoutParams
        } else {
            tvPriceOld.gone()
            ivSale.gone()
        }
        // The old price and its strike-through are set even while hidden. OR-ing the flag again
        // leaves it unchanged, so repeated binds do not stack effects.
        tvPriceOld.text = priceOld
        tvPriceOld.paintFlags =
            tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // At most one of the divider and the badge is visible: NORMAL hides both, POPULAR shows
        // the divider, and BEST_VALUE shows the badge.
        when (type) {
            PremiumType.NORMAL -> {
                vPriceDivider.gone()
                tvBadgeBestValue.gone()
            }

            PremiumType.POPULAR -> {
                vPriceDivider.visible()
                tvBadgeBestValue.gone()
            }

            PremiumType.BEST_VALUE -> {
                vPriceDivider.gone()
                tvBadgeBestValue.visible()
            }
        }
        root.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View): PremiumItemBinding = PremiumItemBinding.bind(view)
}
