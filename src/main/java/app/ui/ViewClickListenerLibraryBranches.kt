// Branches moved out of ViewClickListener: library internals no job reaches (the maker SDK's
// debugger cards, AppLovin's native ad view, Material's date picker and text field end icons).
// Kept verbatim, out of the build.
package app.ui

import android.text.method.PasswordTransformationMethod
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.k
import textinput.PasswordToggle
import textinput.SearchField
import textinput.ViewBinder

/**
 * Runs one click action chosen by kind: the constructor fixes both the target and the kind, and
 * onClick casts target to the type that kind expects, then calls into it. Keeping each kind paired
 * with the right target type is up to whoever builds the listener, because a mismatched target
 * throws ClassCastException at the cast. Any kind not listed falls to the else branch, which
 * treats target as a PasswordToggle.
 */
class ViewClickListenerLibraryBranches(val target: Any, val kind: Int) {
    fun onClick(view: View) {
        when (kind) {
            0 -> {
                val button = target as ButtonItem
                button.onClick.invoke()
            }

            1 -> {
                val textFieldItem = target as TextFieldItem
                val callback = textFieldItem.onChange
                // Passes defaultValue when it is non-null, else value; a null onChange means
                // nothing is called.
                callback?.invoke(textFieldItem.defaultValue ?: textFieldItem.value)
            }
            11 -> {
                val maxNativeAd = target as MaxNativeAd
                MaxNativeAdView.b(maxNativeAd, view)
            }

            12 -> {
                val picker = target as k
                picker.h()
            }
            15 -> {
                val editField = target as SearchField

                val edittext = editField.editText
                // With no edit text, neither the clear nor onCleared runs.
                if (edittext != null) {
                    edittext.text?.clear()
                    editField.onCleared()
                }
            }

            16 -> {
                val viewBinder = target as ViewBinder
                viewBinder.bind()
            }

            else -> {
                val passwordView = target as PasswordToggle
                val editView = passwordView.textView
                if (editView != null) {
                    // Read before the transformation changes and restored after it; selectionEnd
                    // is -1 when there is no selection, which the check below skips.
                    val start = editView.selectionEnd
                    val transform = editView.getTransformationMethod()

                    // A password mask is removed so the text shows; any other method, including
                    // none, is replaced by the mask.
                    if (transform is PasswordTransformationMethod) {
                        editView.setTransformationMethod(null)
                    } else {
                        editView.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (start >= 0) {
                        editView.setSelection(start)
                    }

                    // Runs only when a text view exists, after the mask has been swapped.
                    passwordView.refresh()
                }
            }
        }
    }
}
