package common

import android.content.Context

/** The application context, set at start-up before any screen or service runs. */
object AppContextHolder {
    lateinit var appContext: Context
}
