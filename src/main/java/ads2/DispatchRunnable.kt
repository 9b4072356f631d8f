/*
 * Deferred view work chosen by kind. Only kind 0 does anything: it adds a full-size grey message
 * label to a DebugOverlayView and hands the interceptor to ClickListener kind 0 for clicks on that
 * label.
 */
package ads2

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.fragment.DebugOverlayView

class DispatchRunnable : Runnable {

	/**
	 * Fields are untyped, and run casts them for the chosen kind, so they must match it or a
	 * ClassCastException follows.
	 */
	constructor(receiver: Any?, argument: Any?, callback: Any?, kind: Int) {
		this.kind = kind
		this.receiver = receiver
		this.argument = argument
		this.callback = callback
	}

	val kind: Int
	val receiver: Any?
	val argument: Any?
	val callback: Any?

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (kind) {
			0 -> {
				val overlay = receiver as DebugOverlayView
				val message = argument as String
				val interceptor = callback as DebugInterceptor
				val tv = TextView(overlay.context).apply {
					layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
					setPadding(8, 8, 8, 8)
					setBackgroundColor(Color.parseColor("#AAAAAA"))
					setTextColor(Color.BLACK)
					text = message
					// Copies the ad unit id to the clipboard
					setOnClickListener(ClickListener(0, this, interceptor))
				}
				overlay.addMessageView(tv)
			}
		}
	}
}
