/*
 * PIN pad: twelve key views from an inflated layout feed digits into a string, while a row of dot
 * images shows how many are entered. Construction reads XML attributes, then layoutKeys finds,
 * sizes, styles and wires the keys, then addDots builds the dots into the container that
 * layoutKeys located, so that order is required. Each key click appends a digit, or for key 12
 * removes one, and reports to the PinLockListener. When the length is reached the PIN goes to
 * onComplete and reset clears the dots shortly after, while setEnableClick can block input without
 * touching the entered state.
 */
package com.example.app.views.pinlock

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.app.R
import pin.PinLockListener

class PinLockView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, defaultStyle) {

    private val dots = ArrayList<ImageView>()
    private val keys = ArrayList<View?>()
    private var pinLength = 4
    /**
     * Digits typed so far, and the index of the next dot to fill.
     */
    private var enteredCount = 0
    private var pin = ""
    private var dotSize = 24f
    private var dotMargin = 10
    private var keyMarginVertical = 20
    private var keyMarginHorizontal = 20
    private var textColor = Color.WHITE
    private val fontRes: Int
    private val iconTint: Int
    private var clickEnabled = true

    private var dotsContainer: LinearLayout? = null

    private var pinLockListener: PinLockListener? = null

    companion object {
        const val defaultStyle = 0
    }

    init {
        View.inflate(context, R.layout.pinlock, this)
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PinLockView
        )

        try {
            // getDimension returns pixels; the 120f default is used as raw pixels too.
            val width = a.getDimension(R.styleable.PinLockView_pinKeyWidth, 120f)
            // Not clamped, unlike the dot count: a length of 9 gives 7 dots, and the getOrNull
            // calls below skip filling for digits 8 and 9.
            pinLength = a.getInt(R.styleable.PinLockView_pinPadLength, 4)
            dotSize = a.getDimension(R.styleable.PinLockView_pinPadDotSize, 20f)
            dotMargin = a.getDimension(R.styleable.PinLockView_pinPadDotMargin, 10f).toInt()
            keyMarginVertical = a.getDimension(R.styleable.PinLockView_pinKeyMarginVertical, 20f).toInt()
            keyMarginHorizontal = a.getDimension(R.styleable.PinLockView_pinKeyMarginHorizontal, 20f).toInt()
            textColor = a.getColor(R.styleable.PinLockView_pinKeyTextColor, Color.WHITE)
            fontRes = a.getResourceId(R.styleable.PinLockView_pinFont, R.font.creepster)
            iconTint = a.getColor(R.styleable.PinLockView_pinIconTint, 0)
            a.getBoolean(R.styleable.PinLockView_pinIsPreview, false)
            layoutKeys(width.toInt())
            addDots(context, pinLength)
        } finally {
            a.recycle()
        }

    }

    /**
     * Appends to keys, so a second call would add the twelve views again and wire them twice.
     */
    fun layoutKeys(size: Int) {
        findViewById<LinearLayout>(R.id.llKeyRow1)
        dotsContainer = findViewById(R.id.llDots)
        keys.add(findViewById(R.id.flk1))
        keys.add(findViewById(R.id.flk2))
        keys.add(findViewById(R.id.flk3))
        keys.add(findViewById(R.id.flk4))
        keys.add(findViewById(R.id.flk5))
        keys.add(findViewById(R.id.flk6))
        keys.add(findViewById(R.id.flk7))
        keys.add(findViewById(R.id.flk8))
        keys.add(findViewById(R.id.flk9))
        keys.add(findViewById(R.id.flk10))
        keys.add(findViewById(R.id.flk11))
        keys.add(findViewById(R.id.flk12))

        keys.forEachIndexed { index, view ->
            val key = view as FrameLayout
            // Square keys of the given size; LayoutParams here resolves to LinearLayout's.
            key.layoutParams = LayoutParams(size, size).apply {
                setMargins(keyMarginHorizontal, keyMarginVertical, keyMarginHorizontal, keyMarginVertical)
            }
            key.setOnClickListener {
                if (!clickEnabled) {
                    return@setOnClickListener
                }
                // A key whose "tv"-tagged view is missing yields null and is treated as an action
                // key rather than a digit.
                val text = findViewWithTag<TextView>("tv" + (index + 1))?.text?.toString()
                if (text == null) {
                    // Key 12 removes the last entered digit
                    if ((index + 1) == 12 && enteredCount > 0) {
                        // Example: pin "123" becomes "12", enteredCount 3 becomes 2, and dot index
                        // 2 is emptied.
                        pin = pin.substring(0, pin.length - 1)
                        enteredCount--
                        dots.getOrNull(enteredCount)?.setImageResource(R.drawable.circle_outline)
                        pinLockListener?.onPinDelete()
                        if (enteredCount == 0) {
                            pinLockListener?.onPinEmpty()
                        }
                    }
                    return@setOnClickListener
                }
                if (enteredCount < pinLength) {
                    pin += text
                    dots.getOrNull(enteredCount)?.setImageResource(R.drawable.circle_filled)
                    enteredCount++
                    pinLockListener?.onPinEnter()
                }
                // Once full, the entry is handed over and cleared; the dots empty 100 ms later.
                if (enteredCount == pinLength) {
                    val enteredPin = pin
                    pin = ""
                    enteredCount = 0
                    pinLockListener?.onComplete(enteredPin)
                    postDelayed({ reset() }, 100L)
                }
            }
            // Keys 10 and 12 get no text styling; key 10 also gets no icon tint below.
            if ((index + 1) != 10 && (index + 1) != 12) {
                val tv = findViewWithTag<TextView>("tv" + (index + 1))
                if (tv != null) {
                    tv.setTextColor(textColor)
                    // Resources.getFont needs API 26, so older devices keep the layout's typeface.
                    if (fontRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tv.typeface = tv.resources.getFont(fontRes)
                    }
                }
            }
            if ((index + 1) != 10) {
                val iv = findViewWithTag<ImageView>("iv" + (index + 1))
                if (iv != null) {
                    iv.setColorFilter(iconTint)
                }
            }
        }
    }

    fun addDots(context: Context, count: Int) {
        // Example: a count of 2 builds 4 dots and a count of 9 builds 7.
        val dotCount = count.coerceIn(4, 7)
        for (index in 0 until dotCount) {
            val dot = ImageView(context)
            dot.layoutParams =
                LayoutParams(dotSize.toInt(), dotSize.toInt()).apply {
                    setMargins(dotMargin, 5, dotMargin, 5)
                }
            dot.setImageResource(R.drawable.circle_outline)
            dot.scaleType = ImageView.ScaleType.FIT_CENTER
            dots.add(dot)
            dotsContainer?.addView(dot)
        }
    }

    /**
     * Clears the entry and notifies onReset; onComplete is not called.
     */
    fun reset() {
        pin = ""
        enteredCount = 0
        dots.forEach {
            it.setImageResource(R.drawable.circle_outline)
        }
        pinLockListener?.onReset()
    }

    /**
     * Only gates clicks; the entered digits and dots are kept.
     */
    fun setEnableClick(enable: Boolean){
        clickEnabled = enable
    }

    fun setPinLockListener(listener: PinLockListener) {
        pinLockListener = listener
    }
}
