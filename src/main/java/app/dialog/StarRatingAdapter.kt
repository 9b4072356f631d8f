/*
 * Shows the five rating stars from a list kept by an AsyncListDiffer that compares items in star
 * mode. Each bind lights a star when the absolute rating reaches its threshold. On the intro's
 * last step it spins the fifth star, and taps are forwarded to the dialog's callback.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.StarViewHolder
import app.work.setSafeClickListener
import com.example.app.databinding.ItemStarBinding

class StarRatingAdapter(val onItemClick: (StarItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type 0 makes the callback compare StarItems by threshold for identity and by rating for
     * content.
     */
    val differ = AsyncListDiffer(this, ItemDiffCallback(0))

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemStarBinding.inflate(inflater, parent, false)
        return StarViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StarViewHolder
        val item = differ.currentList[position]
        // Binding goes back through the holder's adapter reference to bind below.
        holder.adapter.bind(item as StarItem, holder.binding)
    }

    fun bind(model: StarItem, binding: ItemStarBinding) {
        val rating = model.rating
        val threshold = model.threshold
        // A star is lit once the absolute rating reaches its index
        val selected = Math.abs(rating) >= threshold
        val starView = binding.imageStar
        // Skips setting the selected state again when it has not changed.
        if (starView.isSelected != selected) {
            starView.isSelected = selected
        }
        // Only the fifth star at the intro's -5 step animates. A user pick of 5 is positive and
        // does not spin.
        if (starView.isSelected && rating == -5 && threshold == 5) {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(starView, "scaleX", 1.0f, 1.25f, 0.75f, 1.0f),
                ObjectAnimator.ofFloat(starView, "scaleY", 1.0f, 1.25f, 0.75f, 1.0f),
                ObjectAnimator.ofFloat(starView, "rotation", 0.0f, 120.0f, 240.0f, 360.0f)
            )
            set.interpolator = AccelerateDecelerateInterpolator()
            set.duration = 1000L
            set.start()
        }
        // The listener is set again on each bind so it captures the item currently shown.
        binding.root.setSafeClickListener { onItemClick(model) }
    }
}
