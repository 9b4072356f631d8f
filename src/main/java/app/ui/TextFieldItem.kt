/*
 * Shows a labelled text field inflated from a layout, filled with the current value. The edit box
 * is kept, so later code such as loadLabel can change its text, and a click listener is added only
 * when a change callback is given.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.haki.debugger.HakiDebuggerActivity
import com.example.app.R
import com.google.android.material.textfield.TextInputEditText

class TextFieldItem(
    val label: String,
    var value: String,
    var defaultValue: String?,
    val onChange: ((String) -> Unit)?
) : DebugItem {
    /**
     * Null until createView runs.
     */
    var editText: TextInputEditText? = null

    override fun createView(activity: HakiDebuggerActivity, parent: LinearLayout): View {
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is false, so the caller must add the returned view to the parent.
        val view = inflater.inflate(R.layout.view_appinfo, parent, false)
        val tvAppInfo = view.findViewById<TextView>(R.id.tvAppInfo)
        editText = view.findViewById<TextInputEditText>(R.id.etAppInfo)
        tvAppInfo.text = label
        // The field starts from value, not from defaultValue.
        editText?.setText(value)
        if (onChange != null) {
            // With a null onChange the field gets no click listener at all.
            editText?.setOnClickListener(ViewClickListener(this, 1))
        }
        return view
    }
}
