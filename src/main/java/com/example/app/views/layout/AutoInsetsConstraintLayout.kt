/*
 * Constraint layout that pads itself by the system bar insets so its content sits clear of the
 * status and navigation bars.
 */
package com.example.app.views.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class AutoInsetsConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, defaultStyle) {

    companion object {
        const val defaultStyle = 0
    }

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding is set, not added, so any padding given in XML is replaced.
            v.updatePadding(
                left = systemInsets.left,
                top = systemInsets.top,
                right = systemInsets.right,
                bottom = systemInsets.bottom
            )
            // Returning CONSUMED stops these insets from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }
    }
}
