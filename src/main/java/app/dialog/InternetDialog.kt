/*
 * An AlertDialog with a transparent, fullscreen window that asks the user to turn connectivity on.
 * onCreate builds the view binding after checking the required views. It then gives the settings
 * button InternetDialogClickHandler kind 0 and the cancel button kind 1. Each handler shows an ad
 * through AdConfig, then InternetDialogResultHandler dismisses the dialog, and for kind 0 it also
 * opens wireless settings. show logs a screen view and an event under screenName first. dismiss
 * sets the binding to null, so the binding is null after the dialog closes.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsLogger
import com.example.app.R
import com.example.app.databinding.DialogInternetBinding
import app.work.setSafeClickListener
import com.google.firebase.analytics.ParametersBuilder

/**
 * A dialog to prompt the user to enable internet.
 */
class InternetDialog(context: Context) : AlertDialog(context) {
    /** Binding for the dialog views. */
    var binding: DialogInternetBinding? = null

    /** Analytics screen name. */
    val screenName = "scDialogInternet"

    override fun dismiss() {
        binding = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set transparent background
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = layoutInflater

        val view = inflater.inflate(R.layout.dialog_internet, null, false)
        // id follows each lookup so the exception below can name the first view that was not
        // found.
        var id = R.id.cardInternetCancel
        val btnCancel = ViewBindings.findChildViewById<CardView>(view, id)
        if (btnCancel != null) {
            id = R.id.ivNoInternet
            // The image and both text views are only checked for presence; only the two buttons go
            // into the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.layoutInternetSetting
                val btnSetting = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (btnSetting != null) {
                    id = R.id.tvInternetMessage
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        id = R.id.tvName
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            // The inflated root must be a CardView or this cast throws.
                            val root = view as CardView
                            binding = DialogInternetBinding(root, btnCancel, btnSetting)
                            setContentView(root)
                            window?.setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                            )
                            // The non-null assertion holds because binding was assigned a few
                            // statements earlier in this same call.
                            val binding = this.binding!!
                            // Set click listeners
                            binding.btnSetting.setSafeClickListener(action = InternetDialogClickHandler(this, 0))
                            // Kind 1 makes the handler log the cancel event and then only dismiss.
                            binding.btnCancel.setSafeClickListener(action = InternetDialogClickHandler(this, 1))
                            // Returning here skips the missing-view exception below.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun show() {
        if (screenName != null) {
            AnalyticsLogger.logScreenView(screenName, screenName)
            // Logs an event named by screenName with an empty parameter bundle.
            AnalyticsLogger.logEvent(screenName, null, ParametersBuilder().bundle)
        }
        super.show() // Show the dialog
    }
}
