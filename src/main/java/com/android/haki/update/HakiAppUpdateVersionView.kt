package com.android.haki.update

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ads2.DispatchLambda
import com.example.app.R

/**
 * The settings screen's version line: shows the installed version; a tap opens the update screen
 * unless the debugger was opened from it.
 */
class HakiAppUpdateVersionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Set once the debugger has been opened from this view; the update screen then stays closed. */
    var debuggerOpened = false

    init {
        text = context.getString(R.string.app_update_version, installedVersion(context))
        setOnClickListener { DispatchLambda(20, this, context).invoke(it) }
    }
}

/** The installed version name, or an empty text when the package manager does not know it. */
internal fun installedVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
