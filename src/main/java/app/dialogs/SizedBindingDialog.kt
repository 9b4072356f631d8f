/*
 * Base dialog fragment that inflates a view binding in onCreateDialog, gives the dialog a
 * transparent, full-width, wrap-content window, and then lets subclasses fill the binding. onStart
 * may then resize the window to subclass sizes, onDestroyView clears the binding, and show logs a
 * screen view and an event under screenName before showing.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.ParametersBuilder
import analytics.AnalyticsLogger

abstract class SizedBindingDialog<VB : ViewBinding> (
    val screenName: String = "Unknown"
) : DialogFragment() {
    abstract fun inflateBinding(inflater: LayoutInflater): VB
    abstract fun onBindingCreated(binding: VB)

    protected var binding: VB? = null

    /**
     * Returning null from both keeps the full-width, wrap-content layout set in onCreateDialog.
     */
    protected open fun getWidth(): Int? = null
    protected open fun getHeight(): Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val inflater = layoutInflater

        binding = inflateBinding(inflater).apply {
            dialog.setContentView(root)
            // Cancelling by back and by touching outside both follow the value isCancelable has at
            // this moment.
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCancelable)

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // binding was assigned just above, so the non-null assertion holds here.
        onBindingCreated(binding!!)

        return dialog
    }

    override fun onDestroyView() {
        // Cleared before the superclass call, so code that runs from here on sees binding as null.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Retrieve the Dialog from the current Fragment instance
        val dialog = dialog
        if (dialog != null) {
            // Get the Window from the Dialog
            val window = dialog.window
            // Example: width 600 with a null height gives setLayout(600, WRAP_CONTENT); the side
            // that is not given wraps its content instead of keeping MATCH_PARENT.
            if (window != null) {

                // Only resize when a width or a height is given
                if (getWidth() != null || getHeight() != null) {
                    // Set the layout of the window with the desired width and height
                    // Use ViewGroup.LayoutParams.WRAP_CONTENT to adjust height based on content
                    window.setLayout(
                        getWidth() ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                        getHeight() ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }

            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Logging runs before super.show, so it has already happened if showing then fails.
        AnalyticsLogger.logScreenView(screenName, screenName)
        AnalyticsLogger.logEvent(screenName, null, ParametersBuilder().bundle)
        super.show(manager, tag)
    }
}
