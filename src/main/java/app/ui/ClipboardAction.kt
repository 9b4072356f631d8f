/*
 * Acts as a one-argument callback whose behaviour depends on itemId: 0 copies the given text to
 * the clipboard and shows a toast, while any other id starts or stops TaggedWrapper from a
 * Boolean.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.render.TaggedWrapper

class ClipboardAction(
    private val context: Context,
    private val itemId: Int,
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (itemId) {
            0 -> {
                // The argument must be a String here, or the cast throws ClassCastException.
                val text = any as String

                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Copied text", text)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(context, "Copied to clipboard: $text", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // For every id except 0 the argument must be a Boolean.
                val value = any as Boolean

                if (value) {
                    TaggedWrapper.startWith(context)
                } else {
                    TaggedWrapper.shutdown()
                }
            }
        }
    }
}
