/*
 * Shows a full-width section header with a title, an optional start icon and an optional "see all"
 * link. The link appears only when a callback is given. createBinding builds
 * ItemHeaderTitleBinding around a LinearLayout root.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.example.app.databinding.ItemHeaderTitleBinding
import app.dialogs.BindingEpoxyModel
import app.work.setSafeClickListener
import com.example.app.R

/**
 * The title itself is the key passed to BindingEpoxyModel; drawableStartRes defaults to
 * R.drawable.ic_fire.
 */
data class HeaderTitleItem(
    val title: String,
    val drawableStartRes: Int? = R.drawable.ic_fire,
    val onSeeAll: (() -> Unit)? = null
) : BindingEpoxyModel<ItemHeaderTitleBinding>(title, R.layout.item_header_title) {

    /**
     * Full span, so the header takes a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun bindModelToView(binding: ItemHeaderTitleBinding) {
        binding.tvTitle.text = title

        // With a null resource, setImageResource is not called and the icon view keeps whatever it
        // showed before.
        drawableStartRes?.let {
            binding.ivIcon.setImageResource(it)
        }

        // The link is shown and given the callback only in this branch; the else branch undoes
        // both.
        if (onSeeAll != null) {
            binding.tvSeeAll.visibility = View.VISIBLE
            binding.tvSeeAll.setSafeClickListener {
                onSeeAll!!.invoke()
            }
        } else {
            // A recycled header must not keep another header's "see all".
            binding.tvSeeAll.visibility = View.GONE
            binding.tvSeeAll.setOnClickListener(null)
        }
    }

    // Looks up every child view and reports the first one that is missing
    override fun createBinding(view: View): ItemHeaderTitleBinding {
        // Lookups run ivIcon, tvSeeAll, tvTitle, and missingId holds the id being sought, so the
        // exception names the first one absent.
        var missingId = R.id.ivIcon
        val ivIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.ivIcon)
        if (ivIcon != null) {
            missingId = R.id.tvSeeAll
            val tvSeeAll: TextView? = ViewBindings.findChildViewById(view, R.id.tvSeeAll)
            if (tvSeeAll != null) {
                missingId = R.id.tvTitle
                val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
                if (tvTitle != null) {
                    return ItemHeaderTitleBinding(view as LinearLayout, ivIcon, tvSeeAll, tvTitle)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun toString(): String =
        "ItemHeaderTitle(title=" + title + ", drawableStartRes=" + drawableStartRes + ", onSeeAll=" + onSeeAll + ")"
}
