/*
 * Wraps one SharedPreferences file with typed getters and setters, keyed by Key or by a raw
 * string.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.content.SharedPreferences
import it.quanolio.shopping.QuanolioApplication

/**
 * Simple flags and strings kept in the app's default SharedPreferences (the file StorageManager
 * uses too).
 */
object SharedPrefs {

    /**
     * Values are stored under each constant's name, so renaming a constant leaves its stored value
     * behind under the old name.
     */
    enum class Key {
        AppIntroRun,
        FirstTimeRun,
        NEVER_OPENED_MAIN_ACTIVITY,
        QG_ADJUST_SHOPS_SHOWN,
        QG_FOLLOW_SHOPS_SHOWN,
        ONBOARDING_LOCATION_DONE,
        PARKING_CONSENT_GRANTED,
        MALL_API_KEY,
        SESSION,
        RATING_FIRST_LAUNCH,
        RATING_DIALOG_SHOWN
    }

    /**
     * Fetched again on each access; the platform keeps one instance per file name, so this is the
     * same object every time.
     */
    private val prefs: SharedPreferences
        get() = QuanolioApplication.appContext.let {
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun contains(key: Key): Boolean = prefs.contains(key.name)

    /**
     * Missing keys give the default: false for booleans, null for strings and 0 for longs, unless
     * another default is passed.
     */
    fun getBoolean(key: Key, default: Boolean = false): Boolean = getBoolean(key.name, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun getString(key: Key): String? = prefs.getString(key.name, null)

    fun getLong(key: Key, default: Long = 0L): Long = prefs.getLong(key.name, default)

    fun put(key: Key, value: Boolean) = put(key.name, value)

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun put(key: Key, value: String?) = prefs.edit().putString(key.name, value).apply()

    fun put(key: Key, value: Long) = prefs.edit().putLong(key.name, value).apply()

    /**
     * After removal, contains is false and the getters return their defaults again.
     */
    fun removeKey(key: Key) = prefs.edit().remove(key.name).apply()
}
