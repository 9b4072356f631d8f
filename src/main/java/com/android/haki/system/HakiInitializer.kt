package com.android.haki.system

import app.ads.AdSdkHolder
import app.ads.AdsApplication
import app.ads3.AdManager
import app.ads3.SdkManager
import admanager.AppOpenManager
import core.AdConfig
import app.analytics2.CrashHandler
import app.billing.BillingManager
import app.download2.AppPreferences
import app.lifecycle.PluginLifecycle
import analytics.AnalyticsLogger
import utils.ActivityUtils
import common.AppContextHolder
import files.FileRegistry
import app.logging.AdLog
import app.logging.LogObserver
import app.logging.LogTree
import app.analytics.AppMetricaRevenueTracker
import com.android.haki.sdk.appmetrica.AppmetricaInitializer
import com.android.haki.ads.base.Network
import com.example.app.MyApplication
import com.example.app.R
import com.zerobranch.androidremotedebugger.AndroidRemoteDebugger
import com.airbnb.epoxy.Carousel
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ParametersBuilder

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import timber.log.Timber

/**
 * androidx.startup initializer that returns AdSdkHolder. An empty dependency list means no other
 * initializer has to run first.
 */
class HakiInitializer : Initializer<AdSdkHolder> {
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return emptyList()
    }

    override fun create(context: Context): AdSdkHolder {
        return initialize(context)
    }
    companion object {
        /**
         * Firebase, Timber, the context holder and the crash handler are set up on every call. The
         * guarded block runs only while AdSdkHolder.initialized is false. That flag is set last,
         * so an exception partway through leaves it false and a later call repeats the whole
         * block.
         */
        fun initialize(context: Context): AdSdkHolder {
            FirebaseApp.initializeApp(context)
            // Uprooting before planting keeps repeated calls from stacking several LogTree
            // instances.
            Timber.uprootAll()
            Timber.plant(LogTree())
            AppContextHolder.appContext = context.applicationContext

            // Install the uncaught exception handler unless it is already the default one
            CrashHandler.application = context as Application
            // The previous handler has to be read before it is replaced below, or it would be
            // lost.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            // When CrashHandler is already the default handler, it is not installed again and its
            // lifecycle callbacks are not registered a second time.
            // The handler it passes crashes on to stays the one it kept.
            if (previousHandler === CrashHandler) {
                Log.e("HakiUncaughtExceptionHandler", "HakiUncaughtExceptionHandler đã được cài đặt, không làm gì thêm!")
            } else {
                CrashHandler.defaultExceptionHandler = previousHandler
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
                CrashHandler.application?.registerActivityLifecycleCallbacks(CrashHandler)
                Log.i("HakiUncaughtExceptionHandler", "HakiUncaughtExceptionHandler đã được cài đặt.")
            }
            AppContextHolder.appContext = context.applicationContext
            AppContextHolder.appContext = context.getApplicationContext()
            if (!AdSdkHolder.initialized) {
                // C1. KHỞI TẠO LOGGING
                FirebaseApp.initializeApp(context)
                Timber.uprootAll()
                Timber.plant(LogTree())
                AdLog.info("Đã khởi tạo timber và firebase!, 2 thư viện này cần tạo đầu tiên vì được dùng ở mọi nơi trong sản phẩm", AdSdkHolder.log)

                // C2. KHỞI TẠO ADMANAGER
                val application = context as AdsApplication
                AdLog.info("Bắt đầu khởi tạo AdManager - quản lý và phân phối quảng cáo.", AdSdkHolder.log)

                // Khởi tạo adFactory với một implementation cụ thể
                AdSdkHolder.billingManager = BillingManager(context)
                AdSdkHolder.adManager = AdManager(application.createAdFactory(AdConfig), Network.APPLOVIN)
                AdLog.info("Khởi tạo adFactory thành công!", AdSdkHolder.log)

                // Khởi tạo SDK và truyền App Open Ad vào AdManager
                AdSdkHolder.adManager.sdkManager = SdkManager(context)
                AdLog.info("Khởi tạo SDK và GDPR Consent thành công!", AdSdkHolder.log)

                // C3. KHỞI TẠO APPOPENAD
                val sdkManager = AdSdkHolder.adManager.sdkManager
                AdSdkHolder.adManager.appOpenManager = AppOpenManager(sdkManager)
                AdSdkHolder.adManager.appOpenManager.enabled = true // Ở đây có thể bật hoặc tắt app open ad để thuận tiện kiểm tra chức năng của app open ad

                // C4. KHỞI TẠO EVENT FANOUT
                val fanOut = PluginLifecycle.fanOut
                // Added before the hk_device_info event below is logged.
                AnalyticsLogger.listeners.add(fanOut)

                // Thêm ở đây các params được tạo ở cấp ứng dụng mà muốn đưa vào event log
                val params = ParametersBuilder()
                // Each value carries its own label, e.g. "SDK_INT: 34" or "BRAND: " followed by
                // Build.BRAND.
                params.param("custom_value_01", "IS_EMULATOR: " + ActivityUtils.isEmulator(context))
                params.param("custom_value_02", "BRAND: " + Build.BRAND)
                params.param("custom_value_03", "DEVICE: " + Build.DEVICE)
                params.param("custom_value_04", "FINGERPRINT: " + Build.FINGERPRINT)
                params.param("custom_value_05", "MODEL: " + Build.MODEL)
                params.param("custom_value_06", "MANUFACTURER: " + Build.MANUFACTURER)
                params.param("custom_value_07", "PRODUCT: " + Build.PRODUCT)
                params.param("custom_value_08", "SDK_INT: " + Build.VERSION.SDK_INT)
                params.param("custom_value_09", "RELEASE: " + Build.VERSION.RELEASE)
                params.param("custom_value_10", "HARDWARE: " + Build.HARDWARE)
                params.param("custom_value_11", "HOST: " + Build.HOST)
                params.param("custom_value_12", "ID: " + Build.ID)

                AnalyticsLogger.logEvent("hk_device_info", null, params.bundle)

                PluginLifecycle.addObserver(AdSdkHolder.adManager.appOpenManager)
                AdLog.info("Khởi tạo AppOpenManager thành công!", AdSdkHolder.log)
                AdLog.info("Khởi tạo AdManager thành công!", AdSdkHolder.log)

                // The log plugin, AppMetrica and its ad-revenue tracker
                PluginLifecycle.addObserver(LogObserver())
                val appmetrica = AppmetricaInitializer()
                PluginLifecycle.addObserver(appmetrica)
                PluginLifecycle.addObserver(AppMetricaRevenueTracker(appmetrica, context))

                // Called only after the app-open, log and AppMetrica plugins have been added.
                fanOut.onInitialized(application)

                //STEP C5. LIÊN QUAN ĐẾN CÁC CÔNG CỤ DEBUG
                if (AdSdkHolder.isDebugMode) {
                    AndroidRemoteDebugger.init(context)
                    Toast.makeText(context, "Haki Debug is enabled!", Toast.LENGTH_SHORT).show()
                } else if (ActivityUtils.isDebuggable(context)) {
                    AdSdkHolder.isDebugMode = true
                    AdSdkHolder.log.i("context.isDebuggable -> true")
                    AndroidRemoteDebugger.init(context)
                    Toast.makeText(context, "Haki Debug is enabled!", Toast.LENGTH_SHORT).show()
                }

                //STEP C6. CÁC CÀI ĐẶT KHÁC
                val testLabSetting = Settings.System.getString(context.getContentResolver(), "firebase.test.lab")
                // Comparing from the literal side also handles a null setting, which leaves ads
                // enabled.
                if ("true" == testLabSetting) {
                    AdSdkHolder.adManager.enabled = false
                    AdLog.info("HakiAdManager is running in TestLab", AdSdkHolder.log)
                }

                application.registerActivityLifecycleCallbacks(fanOut)
                ProcessLifecycleOwner.get().lifecycle.addObserver(fanOut)

                // Throws ClassCastException unless the application class is a MyApplication.
                val myApplication = application as MyApplication
                // Force the dark theme for the whole app
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

                // Disable Carousel's default snap helper
                Carousel.setDefaultGlobalSnapHelperFactory(null)
                data class DefaultFileInfo(val rawResId: Int, val fileName: String)
                // Copies a bundled raw resource to outFile; both streams are closed even when it throws.
                fun copyRawResource(rawResId: Int, outFile: File) {
                    myApplication.resources.openRawResource(rawResId).use { inputStream: InputStream ->
                        FileOutputStream(outFile).use { outputStream: OutputStream ->
                            val buffer = ByteArray(1024)
                            var length: Int
                            // read() returns -1 at end of stream, which ends the loop.
                            while ((inputStream.read(buffer).also { length = it }) > 0) {
                                outputStream.write(buffer, 0, length)
                            }
                            outputStream.flush()
                        }
                    }
                }
                val filesToCopy = listOf(
                    DefaultFileInfo(R.raw.row, "row.json"),
                    DefaultFileInfo(R.raw.wallpaper, "wallpaper.json"),
                    DefaultFileInfo(R.raw.zipper, "zipper.json")
                )
                // Existing files are never overwritten, but each one is registered either way. An
                // IOException deletes the partial copy, skips registering that file and moves on to
                // the next.
                for (fileInfo in filesToCopy) {
                    val outFile = File(myApplication.filesDir, fileInfo.fileName)

                    try {
                        if (!outFile.exists()) {
                            copyRawResource(fileInfo.rawResId, outFile)
                            FileRegistry.register(fileInfo.fileName, outFile.getAbsolutePath())
                        } else {
                            FileRegistry.register(fileInfo.fileName, outFile.getAbsolutePath())
                        }
                    } catch (_: IOException) {
                        // A partial copy is not kept, so the next start copies the file again.
                        outFile.delete()
                    }
                }


                // Copy the default lock background when none is set
                if (AppPreferences.backgroundPinLock.length <= 0) {
                    val fileInfo = DefaultFileInfo(R.raw.lock_default, "lock_default.png")
                    val outFile = File(myApplication.filesDir, fileInfo.fileName)
                    try {
                        if (!outFile.exists()) {
                            copyRawResource(fileInfo.rawResId, outFile)
                            AppPreferences.backgroundPinLock = outFile.getAbsolutePath()
                        } else {
                            AppPreferences.backgroundPinLock = outFile.getAbsolutePath()
                        }
                    } catch (_: IOException) {
                        // A partial copy is not kept, so the next start copies the file again.
                        outFile.delete()
                    }
                }

                // Đánh dấu SDK đã được khởi tạo
                AdSdkHolder.initialized = true
            }

            // Returned whether or not this call did the one-time setup.
            return AdSdkHolder
        }
    }
}
