package app.ads4

import android.content.Context
import common.AppContextHolder

object AdConfig {
    fun getAppContext(): Context = AppContextHolder.appContext
}
