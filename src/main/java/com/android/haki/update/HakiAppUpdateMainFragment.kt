/*
 * Builds the update screen's views in code and checks Google Play for a newer version when asked.
 * A check either starts Play's immediate update flow on the host activity or writes a result into
 * the status line. onDestroyView clears that status line so that late callbacks find no stale
 * view.
 */
package com.android.haki.update

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.ViewClickListener
import com.example.app.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Shows the installed version and asks Google Play for a newer one; an available update starts
 * Play's immediate update flow. Close ends the update screen (ViewClickListener kind 6).
 */
class HakiAppUpdateMainFragment : Fragment() {

    private var status: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 16 dp to pixels; at density 2.0 this gives 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.app_update_title); textSize = 20f })
            addView(TextView(context).apply { text = getString(R.string.app_update_version, installedVersion(context)) })
            status = TextView(context).also { addView(it) }
            addView(Button(context).apply { setText(R.string.app_update_check); setOnClickListener { checkForUpdate() } })
            addView(Button(context).apply {
                setText(R.string.app_update_close)
                setOnClickListener(ViewClickListener(this@HakiAppUpdateMainFragment, 6))
            })
        }
    }

    override fun onDestroyView() {
        // Play's listeners may fire after the view is gone; with status null, their writes do
        // nothing.
        status = null
        super.onDestroyView()
    }

    private fun checkForUpdate() {
        val manager = AppUpdateManagerFactory.create(requireContext())
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                val activity = activity ?: return@addOnSuccessListener
                // Both checks are required: an update that exists but does not allow the immediate
                // type falls through to the latest-version message.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    manager.startUpdateFlowForResult(
                        info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_UPDATE
                    )
                } else {
                    // Also shown when Play reports no update available or one already in progress.
                    status?.setText(R.string.app_update_latest)
                }
            }
            .addOnFailureListener { status?.text = it.message }
    }

    private companion object {
        /**
         * The request code under which the immediate flow's result is reported.
         */
        const val REQUEST_UPDATE = 1001
    }
}
