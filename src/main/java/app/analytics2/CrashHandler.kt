package app.analytics2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import app.lifecycle.AppPlugin
import com.android.haki.system.HakiCrashHandlerActivity
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * Acts as both the uncaught exception handler and an activity lifecycle listener, so it knows
 * whether an activity is visible when a crash happens.
 */
object CrashHandler : Thread.UncaughtExceptionHandler, AppPlugin {

    lateinit var application: Application
    var startedActivityCount = 0
    var isInBackground = true
    var lastActivityCreatedTime = 0L

    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The crash screen itself is left out, so opening it does not count as a recent activity
        // launch.
        if (activity::class.java !== HakiCrashHandlerActivity::class.java) {
            lastActivityCreatedTime = Date().time
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // isInBackground is true only while no activity is started.
        startedActivityCount++
        isInBackground = startedActivityCount == 0
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        isInBackground = startedActivityCount == 0
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // application must be set before any crash is handled; until then the default handler
        // takes over.
        if (::application.isInitialized.not()) {
            Log.e("HakiUncaughtExceptionHandler", "Application is null, cannot proceed.")
            defaultExceptionHandler?.uncaughtException(t, e)
            return
        }

        // === Check crash loop bằng SharedPreferences nôi bộ ===
        val prefs = application.getSharedPreferences("HAKI_CRASH_HANDLER", Context.MODE_PRIVATE)

        val lastCrashTime = prefs.getLong("LAST_CRASH_TIMESTAMP", -1L)
        val currentTime = Date().time

        // A crash within 3000 ms of the last recorded one goes to the default handler, so a crash
        // at startup cannot relaunch the crash screen in a loop. The <= check ignores timestamps
        // ahead of the clock, and the -1 default never matches.
        if (lastCrashTime <= currentTime && currentTime - lastCrashTime < 3000) {
            Log.e(
                "HakiUncaughtExceptionHandler",
                "App đã crash gần đây, không khởi chạy error activity để tránh vòng lặp. Kiểm tra xem app có crash ngay từ khởi tạo hay không?",
                e
            )

            Log.i("HakiUncaughtExceptionHandler", "Su dung: $defaultExceptionHandler -> $t")
            defaultExceptionHandler?.uncaughtException(t, e)
            return
        }

        // === Ghi lại thời gian crash lần này ===
        prefs.edit(commit = true) {
            // commit = true writes synchronously, so the timestamp is stored before the process
            // goes down.
            putLong("LAST_CRASH_TIMESTAMP", Date().time)
        }

        // === Kiểm tra tên process ===
        val processName = try {
            // Reads the process name; if the read fails it stays null and is treated as not the
            // crash process.
            BufferedReader(FileReader("/proc/self/cmdline")).use {
                it.readLine().trim()
            }
        } catch (ignored: IOException) {
            null
        }

        val isCrashProcess = processName?.contains(":haki_activity_crash_handler_process") == true

        // === Kiểm tra stack trace để tránh crash cứu nhau vòng lặp ===
        val isBindApplication = generateSequence(e) { it.cause }.any {
            // Walks the exception and all its causes; a frame in handleBindApplication means the
            // app failed while starting.
            it.stackTrace.any {
                it.className == "android.app.ActivityThread" &&
                        it.methodName == "handleBindApplication"
            }
        }

        if (isCrashProcess || isBindApplication) {
            Log.e("HakiUncaughtExceptionHandler", "Stack trace có dấu hiệu xung đột, không khởi chạy custom activity!", e)
            defaultExceptionHandler?.uncaughtException(t, e)
            return
        }

        // === Kiểm tra có activity mới gần đây không ===
        val timeCanHandle = Date().time
        // In the background with no activity created in the last 500 ms, no crash screen is shown.
        if (isInBackground && lastActivityCreatedTime < timeCanHandle - 500) {
            defaultExceptionHandler?.uncaughtException(t, e)
            return
        }

        // === Khởi chạy màn hình lỗi ===
        val intent = Intent(application, HakiCrashHandlerActivity::class.java).apply {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            var stackTraceString = sw.toString()
            // The 131047 kept characters plus the 24-character suffix add up to exactly 131071.
            val maxIntentSize = 131071
            if (stackTraceString.length > maxIntentSize) {
                // leaves room for the suffix so the result stays within maxIntentSize
                stackTraceString = stackTraceString.substring(0, 131047) + " [stack trace too large]"
            }
            putExtra(HakiCrashHandlerActivity.EXTRA_STACK_TRACE, stackTraceString)
            // NEW_TASK is required when starting from the application context; CLEAR_TASK removes
            // the crashed task's activities.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        application.startActivity(intent)

        // === Gọi defaultExceptionHandler sau 500ms ===
        // The delay lets the crash screen launch go out before the default handler runs. It waits
        // on this thread: after a crash on the main thread, its looper runs no posted task.
        Thread.sleep(500)
        defaultExceptionHandler?.uncaughtException(t, e)
    }
}
