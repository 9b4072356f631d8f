/*
 * Keeps app settings in one private SharedPreferences file named "app_preferences" and exposes
 * each as a typed property whose reads and writes go through the Pref delegate. The prefs getter
 * looks the file up from AppContextHolder.appContext on every access, so init must have stored a
 * context before any property is touched. Writes are queued with apply, so later reads in the same
 * process see them at once while the disk write happens in the background.
 */
package app.download2

import android.content.Context
import android.content.SharedPreferences
import common.AppContextHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object AppPreferences {

    /**
     * Each property delegates to Pref under its quoted key, with the second argument as the default.
     */
    var isPremium: Boolean by Pref("IS_PREMIUM", false)
    var isLockScreen: Boolean by Pref("IS_LOCK_SCREEN", false)
    var savedPin: String by Pref("LOCK_PIN", "")
    var isUnlockFeaturePin: Boolean by Pref("IS_UNLOCK_FEATURE_PIN", false)
    var showSwipeGuidelinePref: Boolean by Pref("SHOW_SWIPE_GUIDELINE", true)
    var rowPref: String by Pref("ROW", "")
    var zipperPref: String by Pref("ZIPPER", "")
    var wallpaperPref: String by Pref("WALLPAPER", "")
    var backgroundPinLock: String by Pref("BACKGROUND_PIN_LOCK", "")
    var soundPref: String by Pref("SOUND", "")
    var customBackgroundIdPref: Long by Pref("CUSTOM_BACKGROUND_ID", 1000L)
    var languageCode: String by Pref("LANGUAGE_CODE", "")
    var isAutoChangeStatusLockPref: Boolean by Pref("IS_AUTO_CHANGE_STATUS_LOCK", true)
    var hasAppliedTheme: Boolean by Pref("HAS_APPLIED_THEME", false)

    // Stored under a key that differs from the property name.
    var isEnableOnboardingFullAd: Boolean by Pref("enable_onboarding_native_fullscreen", true)

    /**
     * Derived from savedPin, whose default is an empty string, so it stays false until a PIN has
     * been stored.
     */
    val hasLockPin: Boolean
        get() = savedPin.isNotEmpty()

    /** The preferences are read through the application context, so they work before init. */
    fun init(context: Context) {
        // The application context is stored rather than the one passed in, so an Activity handed
        // to init is not held for the life of the process.
        AppContextHolder.appContext = context.applicationContext
    }

    /**
     * Not cached here; each property read or write fetches the preferences file again through the
     * stored context.
     */
    private val prefs: SharedPreferences
        get() = AppContextHolder.appContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Only Boolean, Long and String are handled; any other T reaches the String branch, where the
     * cast throws.
     */
    class Pref<T>(private val key: String, private val default: T) : ReadWriteProperty<Any, T> {
        // The branch is picked from the default's type, so customBackgroundIdPref with default
        // 1000L reads through getLong and returns 1000 when nothing is stored.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Long -> prefs.getLong(key, default)
            else -> prefs.getString(key, default as String)
        } as T

        // The branch is picked from the new value's type, which matches the default's type because
        // both are T.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            prefs.edit().apply {
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is Long -> putLong(key, value)
                    else -> putString(key, value as String)
                }
            }.apply()
        }
    }
}
