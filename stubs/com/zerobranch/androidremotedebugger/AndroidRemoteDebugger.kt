// Stand-in for zerobranch's android-remote-debugger (served only from JitPack): its start and stop,
// the members the app's debug start calls. Nothing is served; it only records whether it runs.
package com.zerobranch.androidremotedebugger

import android.content.Context

object AndroidRemoteDebugger {
    @JvmStatic var isEnabled = false
        private set

    @JvmStatic
    fun init(context: Context) {
        isEnabled = true
    }

    @JvmStatic
    fun stop() {
        isEnabled = false
    }
}
