/*
 * Backs a delegated property with one key in the app's shared preferences, opened through
 * AdConfig's app context. The typed getter and putter are picked at run time: reads by the type of
 * the default, writes by the type of the new value.
 */
package app.prefs

import android.content.Context
import app.ads4.AdConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept in the app's shared preferences under [key]. */
class Preference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Looked up again on each access, so the delegate keeps no Context of its own.
     */
    private val prefs get() = AdConfig.getAppContext().getSharedPreferences("haki_ads", Context.MODE_PRIVATE)

    /**
     * A null default, or one that is not Long, Int or Boolean, is read with getString.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Long -> prefs.getLong(key, default)
        is Int -> prefs.getInt(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    /**
     * A null value goes through putString. The edit is written with apply, which returns before
     * the write reaches disk.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().apply {
            when (value) {
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value as String?)
            }
        }.apply()
    }
}
