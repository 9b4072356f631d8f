/*
 * RecyclerView decoration that gives every item the same spacing on all four sides, so
 * neighbouring items end up two spacings apart.
 */
package app.download2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UniformPaddingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
