package effects

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewTreeObserver
import android.widget.TextView

/** Paints the text of [textView] with a horizontal gradient through [colors] once it has a width. */
class GradientTextListener(
    private val textView: TextView,
    private val colors: IntArray,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = textView.paint.measureText(textView.text.toString())
        if (width <= 0f) return
        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        textView.paint.shader = LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
        textView.invalidate()
    }
}
