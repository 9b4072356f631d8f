package app.dialog

import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.net.toUri
import androidx.viewbinding.ViewBindings
import com.example.app.R
import com.google.android.material.materialswitch.MaterialSwitch
import com.example.app.databinding.DialogOverlayPermissionBinding
import app.dialogs.BindingBottomSheet
import app.ui.CheckChangeListener

/**
 * A dialog prompting the user to grant "Draw over other apps" permission.
 */
class OverlayPermissionDialog : BindingBottomSheet<DialogOverlayPermissionBinding>() {

    /**
     * Invoked right after the overlay permission settings screen has been opened.
     */
    var onPermissionGranted: (() -> Unit)? = null



    override fun onBindingCreated(binding: DialogOverlayPermissionBinding) {
        with(binding) {
            // Kind 1 opens the permission settings and kind 0 only closes the sheet; the switch
            // listener is given kind 1.
            btnGrantPermission.setOnClickListener(DialogClickListener(this@OverlayPermissionDialog, 1))
            btnCancel.setOnClickListener(DialogClickListener(this@OverlayPermissionDialog, 0))

            switchEnable.setOnCheckedChangeListener(CheckChangeListener(this@OverlayPermissionDialog, 1))
        }
    }

    /**
     * Opens the system overlay permission settings screen and notifies the listener.
     */
    fun requestOverlayPermission() {
        try {
            // Navigate to system setting
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                "package:${requireContext().packageName}".toUri()
            )
            // Starting the screen is all that happens here; whether permission was actually
            // granted is not checked.
            startActivity(intent)

            // Notify the listener
            onPermissionGranted?.invoke()

        } catch (e: Exception) {
            // Any failure, including requireContext on a detached fragment or a missing settings
            // activity, is printed and swallowed, and the callback is skipped.
            e.printStackTrace()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogOverlayPermissionBinding {
        val view = inflater.inflate(R.layout.dialog_overlay_permission, null, false)
        // id follows the view being checked, so the error names the first missing one.
        var id = R.id.btnGrantPermission
        val btnGrantPermission = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (btnGrantPermission != null) {
            id = R.id.btnCancel
            val btnCancel = ViewBindings.findChildViewById<ImageView>(view, id)
            if (btnCancel != null) {
                id = R.id.switchEnable
                val switchEnable = ViewBindings.findChildViewById<MaterialSwitch>(view, id)
                if (switchEnable != null) {
                    return DialogOverlayPermissionBinding(
                        view as LinearLayout, btnGrantPermission, btnCancel, switchEnable
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
