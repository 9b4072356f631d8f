package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.example.app.R
import com.example.app.databinding.ItemStarBinding

object StarItemInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemStarBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemStarBinding {
        // Inflating with attach=false and adding manually keeps the returned root as the item view
        // rather than the parent.
        val view = inflater.inflate(R.layout.item_star, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val imageView = view as ImageView
        return ItemStarBinding(imageView, imageView)
    }
}
