package app.dialogs

import androidx.recyclerview.widget.RecyclerView
import app.dialog.StarRatingAdapter
import com.example.app.databinding.ItemStarBinding

/** One star cell of the rating dialog; the adapter binds it through [adapter]. */
class StarViewHolder(val adapter: StarRatingAdapter, val binding: ItemStarBinding) : RecyclerView.ViewHolder(binding.root)
