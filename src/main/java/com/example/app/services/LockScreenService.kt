/*
 * Shows a full-screen lock screen drawn over other apps through WindowManager, with three Lottie
 * animations (wallpaper, row, zipper) driven by a swipe progress value and an optional PIN pad.
 * onCreate builds the window layout parameters once and, on API 26 and up, enters the foreground
 * with a minimal ongoing notification. onStartCommand registers the screen-state receiver on its
 * first run, then either shows the overlay for the boot action or removes it when the
 * UNLOCK_SCREEN extra is true. showLockScreen inflates and adds the view and attaches a touch
 * listener and a PIN listener, both given this service; updateProgress moves the animations and,
 * at full progress, starts the close animation. The shared state is isLockScreenShown,
 * lockScreenView and progress, and onDestroy and onTaskRemoved ask for a new start while the lock
 * screen preference is on.
 */
package com.example.app.services

import animators.AnimatorEndListener
import app.animation.CloseAnimationListener
import app.preview.LottieCompositionListener
import receivers.ScreenReceiver
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.views.pinlock.PinLockView
import app.ads4.SoundPlayer
import app.download2.AppPreferences
import java.io.File
import java.io.FileInputStream
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

class LockScreenService : Service(){
    /**
     * Built with this service; it is registered in onStartCommand and unregistered in onDestroy,
     * with isReceiverRegistered tracking which of the two happened last.
     */
    private val screenReceiver = ScreenReceiver(this)
    private var windowManager: WindowManager? = null
    private var lockScreenView: View? = null
    private var wallpaperAnimation: LottieAnimationView? = null
    private var rowAnimation: LottieAnimationView? = null
    private var zipperAnimation: LottieAnimationView? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Set true in showLockScreen before the view is added and false in removeLockScreen, so a
     * second show is ignored and an unlock request is only acted on while the overlay is up.
     */
    private var isLockScreenShown = false
    /**
     * Last value passed to updateProgress; playCloseAnimation reads it so the close animation
     * starts from where the swipe stopped instead of from zero.
     */
    var progress = 0f
    private var isReceiverRegistered = false // Biến trạng thái
    var pinLockView: PinLockView? = null
    var touchArea: View? = null
    var soundPlayer: SoundPlayer? = null

    override fun onCreate() {
        super.onCreate()
        soundPlayer = SoundPlayer(this)

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // getRealMetrics gives the whole physical display including system bars, so the window
        // height set below covers the full screen.
        val metrics = DisplayMetrics()
        var heightPixels = 0
        val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(metrics)

        heightPixels = metrics.heightPixels
        val windowType: Int
        // Overlays from a non-system app must use TYPE_APPLICATION_OVERLAY from API 26; older
        // releases use the deprecated TYPE_PHONE.
        windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }

        // FLAG_NOT_FOCUSABLE keeps key input with the window behind while touches still reach the
        // overlay; the show-when-locked and dismiss-keyguard flags let it appear over the system
        // lock screen.
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            heightPixels,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
            PixelFormat.TRANSLUCENT
        )
        layoutParams!!.screenOrientation = Configuration.ORIENTATION_PORTRAIT
        // With a height equal to the real screen height, top gravity pins the overlay to the top
        // edge.
        layoutParams!!.gravity = Gravity.TOP

        // Foreground status and the notification only happen on API 26 and up; below that the
        // service stays a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationIntent = Intent(this, MainActivity::class.java)

            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Tapping the notification opens MainActivity; FLAG_IMMUTABLE is required for pending
            // intents from API 31.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val CHANNEL_ID = "lock_screen_channel"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists does not add a second one, so running
                // this on each onCreate is harmless; minimum importance keeps the notification
                // quiet.
                val channel = NotificationChannel(
                    CHANNEL_ID, getString(R.string.lock_screen_channel_name), NotificationManager.IMPORTANCE_MIN
                )
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

            val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            val notification = notificationBuilder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name) + "'s service is running")
                .setContentText("Require to show zipper screen")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE).setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentIntent(pendingIntent)
                .build()
            // From API 34 a foreground service type must be given, so the ServiceCompat call
            // passes the special-use type; up to API 33 the two-argument form is used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                startForeground(101, notification)
            } else {
                ServiceCompat.startForeground(
                    this, 101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            }
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    /**
     * Order: unregister the receiver, take down the overlay, then request a new start.
     */
    override fun onDestroy() {
        super.onDestroy()

        System.out.println("Destroy service lock")

        // Unregistering a receiver that was never registered throws, so the flag guards the call
        // and the catch covers any other failure.
        if(isReceiverRegistered) {
            try {
                unregisterReceiver(screenReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            isReceiverRegistered = false
        }

        removeLockScreen()

        // A new start of this service is requested after teardown. setPackage keeps the intent
        // inside this app.
        // Only while the lock screen is on.
        if (AppPreferences.isLockScreen) {
            val restartServiceIntent = Intent(applicationContext, LockScreenService::class.java)
            restartServiceIntent.setPackage(packageName)
            ContextCompat.startForegroundService(this, restartServiceIntent)
        }
    }

    /**
     * The flag is set before registering, so repeated start commands register the receiver at most
     * once per service instance.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("LockScreenService", "onStartCommand")
        if (!isReceiverRegistered) {
            isReceiverRegistered = true

            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_BOOT_COMPLETED)
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 an export flag is passed; RECEIVER_NOT_EXPORTED still lets system
                // broadcasts such as screen on and off arrive.
                ContextCompat.registerReceiver(this, screenReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(screenReceiver, filter)
            }
        }

        // A null intent arrives when the system recreates the sticky service; then only the
        // receiver registration above takes effect.
        if (intent != null) {
            when (intent.action) {
                Intent.ACTION_BOOT_COMPLETED -> {
                    if (AppPreferences.isLockScreen) {
                        showLockScreen()
                    }
                }
                else -> {
                    // Kiểm tra xem có yêu cầu ẩn lock screen không
                    val shouldUnlock = intent.getBooleanExtra("UNLOCK_SCREEN", false)
                    Log.d("LockScreenService", "shouldUnlock: $shouldUnlock hasLockScreen: ${lockScreenView != null} isLockScreenShown: $isLockScreenShown")
                    // All four checks must pass, so an unlock request with no overlay showing does
                    // nothing.
                    if (shouldUnlock && windowManager != null && lockScreenView != null && isLockScreenShown) {
                        removeLockScreen()
                    }
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed, calling this method
        // again with a null intent.
        return START_STICKY
    }

    /**
     * The service is started again when the app's task is removed.
     * Only while the lock screen is on.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (AppPreferences.isLockScreen) {
            val restartServiceIntent = Intent(applicationContext, LockScreenService::class.java)
            restartServiceIntent.setPackage(packageName)
            ContextCompat.startForegroundService(this, restartServiceIntent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showLockScreen() {
        // Guard against adding a second overlay view while one is already attached.
        if (isLockScreenShown) return
        isLockScreenShown = true

        lockScreenView = View.inflate(this, R.layout.lock_screen, null)
        wallpaperAnimation = lockScreenView?.findViewById(R.id.wallpaperAnimation)
        rowAnimation = lockScreenView?.findViewById(R.id.rowAnimation)
        zipperAnimation = lockScreenView?.findViewById(R.id.zipperAnimation)

        windowManager?.addView(lockScreenView, layoutParams)
        touchArea = lockScreenView?.findViewById<View>(R.id.touchArea)
        val lockPinCodeView: View? = lockScreenView?.findViewById(R.id.lockPinCodeView)

        // The PIN pad is visible only when a PIN has been set.
        lockPinCodeView?.visibility = if(AppPreferences.hasLockPin) View.VISIBLE else View.GONE

        pinLockView = lockScreenView?.findViewById(R.id.pinLockView)
        // Taps on the PIN pad stay disabled until updateProgress reaches 0.3.
        pinLockView?.setEnableClick(false)
        // Lấy chiều cao màn hình
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // The swipe listener receives the service and the display height from system resources,
        // which it can use to turn finger movement into progress.
        touchArea?.setOnTouchListener(LockScreenSwipeListener(this, screenHeight))

        pinLockView?.setPinLockListener(LockScreenPinListener(this))

        // Each of the three animations is resolved the same way: the stored path if that file
        // exists, otherwise the default JSON in filesDir, otherwise nothing is loaded. For
        // example, an empty wallpaperPref with no wallpaper.json leaves the wallpaper animation
        // blank.
        val wallpaperPath = AppPreferences.wallpaperPref

        if (wallpaperPath.isNotEmpty()) {
            val wallpaperFile = File(wallpaperPath)
            if (wallpaperFile.exists()) {
                // The non-null assertions rely on the lock_screen layout containing all three
                // animation views.
                loadAnimation(wallpaperFile, wallpaperAnimation!!)
            } else {
                val defaultWallpaper = File(filesDir, "wallpaper.json")
                if (defaultWallpaper.exists()) {
                    loadAnimation(defaultWallpaper,  wallpaperAnimation!!)
                }
            }
        } else {
            val defaultWallpaper = File(filesDir, "wallpaper.json")
            if (defaultWallpaper.exists()) {
                loadAnimation(defaultWallpaper,  wallpaperAnimation!!)
            }
        }

        val rowPath = AppPreferences.rowPref

        if (rowPath.isNotEmpty()) {
            val rowFile = File(rowPath)
            if (rowFile.exists()) {
                loadAnimation(rowFile, rowAnimation!!)
            } else {
                val defaultRow = File(filesDir, "row.json")
                if (defaultRow.exists()) {
                    loadAnimation(defaultRow, rowAnimation!!)
                }
            }
        } else {
            val defaultRow = File(filesDir, "row.json")
            if (defaultRow.exists()) {
                loadAnimation(defaultRow,  rowAnimation!!)
            }
        }

        val zipperPath = AppPreferences.zipperPref

        if (zipperPath.isNotEmpty()) {
            val zipperFile = File(zipperPath)
            if (zipperFile.exists()) {
                loadAnimation(zipperFile, zipperAnimation!!)
            } else {
                val defaultZipper = File(filesDir, "zipper.json")
                if (defaultZipper.exists()) {
                    loadAnimation(defaultZipper,  zipperAnimation!!)
                }
            }
        } else {
            val defaultZipper = File(filesDir, "zipper.json")
            if (defaultZipper.exists()) {
                loadAnimation(defaultZipper,  zipperAnimation!!)
            }
        }

        val backgroundImage: ImageView? = lockScreenView?.findViewById<ImageView>(R.id.backgroundImage)

        // A non-empty stored background is loaded with Glide; otherwise the bundled bg_main
        // drawable is used.
        if (AppPreferences.backgroundPinLock.isNotEmpty()) {
            backgroundImage?.let { Glide.with(this).load(AppPreferences.backgroundPinLock).into(it) }
        } else {
            backgroundImage?.setImageResource(R.drawable.bg_main)
        }
    }

    /**
     * The flag is cleared first; if removeView throws, for example because the view is null or not
     * attached, the error is printed and lockScreenView keeps its old value.
     */
    fun removeLockScreen() {
        try {
            isLockScreenShown = false
            windowManager?.removeView(lockScreenView)
            lockScreenView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playCloseAnimation(onComplete: () -> Unit) {
        // Each animation plays once at triple speed, with its progress set to the stored swipe
        // progress after playAnimation so playback continues from there.
        wallpaperAnimation?.apply {
            repeatCount = 0
            speed = 3f
            playAnimation()
            this.progress = this@LockScreenService.progress
            // onComplete is attached to the wallpaper animation only; if that view is null,
            // onComplete runs at once while the other two animations still play.
            addAnimatorListener(AnimatorEndListener(onComplete))
        } ?: onComplete()

        rowAnimation?.apply {
            repeatCount = 0
            speed = 3f
            playAnimation()
            this.progress = this@LockScreenService.progress
        }

        zipperAnimation?.apply {
            repeatCount = 0
            speed = 3f
            playAnimation()
            this.progress = this@LockScreenService.progress
        }
    }

    /**
     * Progress is applied to all three animations. At 0.3 or more the PIN pad accepts taps. At 1
     * or more the close animation plays, then the overlay is removed unless a PIN is set.
     */
    fun updateProgress(progress: Float) {
        this.progress = progress
        wallpaperAnimation?.progress = progress
        rowAnimation?.progress = progress
        zipperAnimation?.progress = progress
        // Clicks are only ever enabled here, so the pad stays usable if progress later drops below
        // 0.3, until showLockScreen builds a new pad.
        if(progress >= 0.3f){
            pinLockView?.setEnableClick(true)
        }
        if (progress >= 1f) {
            playCloseAnimation(CloseAnimationListener(this))
        }
    }

    companion object {

        private val DEFAULT_VALUE = 0

        /**
         * The stream is read without a cache key. The loaded composition is delivered to a listener
         * holding lottieView.
         */
        private fun loadAnimation(file: File, lottieView: LottieAnimationView) {
            val inputStream = FileInputStream(file)
            // Parsing runs asynchronously and returns a task; the composition is set on the view
            // only when the listener receives it.
            LottieCompositionFactory.fromJsonInputStream(inputStream, null)
                .addListener(LottieCompositionListener(lottieView, 2))
        }
    }
}
