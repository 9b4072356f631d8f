package app.download2

object AppPreferences {

    /**
     * Each property delegates to Q1 under its quoted key, with the second argument as the default.
     */
    var IS_PREMIUM: Boolean by Q1.a_2("IS_PREMIUM", false)
    var IS_LOCK_SCREEN: Boolean by Q1.a_2("IS_LOCK_SCREEN", false)
    var LOCK_PIN: String by Q1.i_2("LOCK_PIN", "")
    var IS_UNLOCK_FEATURE_PIN: Boolean by Q1.a_2("IS_UNLOCK_FEATURE_PIN", false)
    var SHOW_SWIPE_GUIDELINE: Boolean by Q1.a_2("SHOW_SWIPE_GUIDELINE", true)
    var ROW: String by Q1.i_2("ROW", "")
    var ZIPPER: String by Q1.i_2("ZIPPER", "")
    var WALLPAPER: String by Q1.i_2("WALLPAPER", "")
    var BACKGROUND_PIN_LOCK: String by Q1.i_2("BACKGROUND_PIN_LOCK", "")
    var SOUND: String by Q1.i_2("SOUND", "")
    var CUSTOM_BACKGROUND_ID: Long by Q1.c_2("CUSTOM_BACKGROUND_ID", 1000L)
    var LANGUAGE_CODE: String by Q1.i_2("LANGUAGE_CODE", "")
    var IS_AUTO_CHANGE_STATUS_LOCK: Boolean by Q1.a_2("IS_AUTO_CHANGE_STATUS_LOCK", true)

    // Stored under a key that differs from the property name.
    var IS_ENABLE_ONBOARDING_FULL_AD: Boolean by Q1.a_2("enable_onboarding_native_fullscreen", true)

    /**
     * True once LOCK_PIN holds any characters, and false again after it is cleared.
     */
    val hasLockPin: Boolean
        get() = LOCK_PIN.isNotEmpty()
}
