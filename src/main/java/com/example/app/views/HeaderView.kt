/*
 * Compound header bar: it inflates a title and three optional icons, fills them from XML
 * attributes once at construction, and lets callers change the title, icons and click handlers
 * later. The constructor inflates the layout, binds it, applies the attributes and wires the left
 * icon. The right icons get their click handlers only when their setters run. An icon resource id
 * of 0 hides that icon, both from attributes and from the setters, and with no title attribute the
 * app name is shown with a three-colour gradient applied after layout.
 */
package com.example.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.app.R
import com.example.app.databinding.HeaderBinding
import effects.GradientTextListener

class HeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, defaultStyle) {

    /**
     * Bound once in init, before setupAttributes, which writes through it.
     */
    private val binding: HeaderBinding

    companion object {
        const val defaultStyle = 0
    }

    init {
        // Inflated with attachToRoot false and added by hand, so the binding can be made from the
        // returned view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.header, this, false)
        addView(view)
        binding = HeaderBinding.bind(view)
        setupAttributes(attrs)
        // The handler reads leftIconListener at click time, so setting it later through
        // setOnLeftIconClickListener takes effect without rebinding.
        binding.leftIcon.setOnClickListener { leftIconListener?.invoke() }
    }

    /**
     * These initializers run after the init block, in declaration order, so a value set from init
     * would be reset to null.
     */
    private var leftIconListener: (() -> Any?)? = null

    private var rightIconListener: (() -> Any?)? = null

    private var rightIcon2Listener: (() -> Any?)? = null

    fun setOnLeftIconClickListener(listener: () -> Any?) {
        leftIconListener = listener
    }

    fun setOnRightIcon2ClickListener(listener: () -> Any?) {
        rightIcon2Listener = listener
        // Each call replaces the view's click handler with one that calls this listener.
        binding.rightIcon2.setOnClickListener { listener.invoke() }
    }

    fun setOnRightIconClickListener(listener: () -> Any?) {
        rightIconListener = listener
        binding.rightIcon.setOnClickListener { listener.invoke() }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HeaderView,
            defaultStyle,
            0
        )

        try {
            val titleText = a.getString(R.styleable.HeaderView_title)
            // A missing attribute yields 0, which the checks below treat as no icon.
            val leftIconId = a.getResourceId(R.styleable.HeaderView_leftIcon, 0)
            val rightIconId = a.getResourceId(R.styleable.HeaderView_rightIcon, 0)
            val rightIcon2Id = a.getResourceId(R.styleable.HeaderView_rightIcon2, 0)

            // A missing or empty title shows the app name in a colour gradient instead.
            if (titleText != null && titleText.isNotEmpty()) {
                binding.title.text = titleText
            } else {
                binding.title.text = context.getString(R.string.app_name)
                val title = binding.title
                val colors = intArrayOf(
                    context.getColor(R.color.primary),
                    context.getColor(R.color.primary_variant),
                    context.getColor(R.color.blue)
                )
                title.viewTreeObserver.addOnGlobalLayoutListener(GradientTextListener(title, colors))
            }

            if (leftIconId == 0) {
                binding.leftIcon.visibility = View.GONE
            } else {
                binding.leftIcon.visibility = View.VISIBLE
                setLeftIcon(leftIconId)
            }

            if (rightIconId == 0) {
                binding.rightIcon.visibility = View.GONE
            } else {
                binding.rightIcon.visibility = View.VISIBLE
                setRightIcon(rightIconId)
            }

            if (rightIcon2Id == 0) {
                binding.rightIcon2.visibility = View.GONE
            } else {
                binding.rightIcon2.visibility = View.VISIBLE
                setRightIcon2(rightIcon2Id)
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if reading a value or setting
            // an icon throws.
            a.recycle()
        }
    }


    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * Id 0 hides the icon; any other id shows it and loads the drawable.
     */
    fun setLeftIcon(@DrawableRes iconRes: Int) {
        if (iconRes == 0) {
            binding.leftIcon.visibility = GONE
        } else {
            binding.leftIcon.visibility = VISIBLE
            binding.leftIcon.setImageResource(iconRes)
        }
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        if (iconRes == 0) {
            binding.rightIcon.visibility = GONE
        } else {
            binding.rightIcon.visibility = VISIBLE
            binding.rightIcon.setImageResource(iconRes)
        }
    }


    fun setRightIcon2(@DrawableRes iconRes: Int) {
        if (iconRes == 0) {
            binding.rightIcon2.visibility = GONE
        } else {
            binding.rightIcon2.visibility = VISIBLE
            binding.rightIcon2.setImageResource(iconRes)
        }
    }
}
