/*
 * Stores key-value data in SharedPreferences. Booleans, ints and strings use the matching typed
 * getters and setters. Int sets are kept as string sets, and any other object is saved as a Gson
 * JSON string and parsed back when read. Every write opens its own androidx edit block, which
 * applies the change without waiting for it to reach disk. Parse failures are reported to Sentry
 * rather than thrown.
 */
package it.quanolio.shopping.manager.storage

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson

import io.sentry.Sentry

import java.lang.reflect.Type

internal class StorageManager(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : IStorageManager {

    override fun clearKey(key: String) {
        sharedPreferences.edit {
            remove(key)
        }
    }

    /**
     * Collects every matching key first and only then removes them, each in its own edit. The
     * returned count is the number of keys matched, so a prefix that matches nothing returns 0.
     */
    override fun clearKeyPrefix(keyPrefix: String): Int {
        val keys = mutableListOf<String>()
        sharedPreferences.all.keys.forEach { key ->
            if (key.startsWith(keyPrefix)) {
                keys.add(key)
            }
        }
        keys.forEach { key ->
            clearKey(key)
        }
        return keys.size
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, default)
    }

    /**
     * The contains check separates a missing key (null) from a stored false, so the false default
     * is only reached when the key exists.
     */
    override fun getBooleanOrNull(key: String): Boolean? {
        return if (sharedPreferences.contains(key))
            sharedPreferences.getBoolean(key, false)
        else
            null
    }

    override fun getInt(key: String, default: Int): Int {
        return sharedPreferences.getInt(key, default)
    }

    /**
     * SharedPreferences only holds string sets, so ints are read back from strings. For example, a
     * stored {"1","2"} becomes {1, 2}. A missing key or an empty set gives an empty set.
     */
    override fun getIntSet(key: String): Set<Int> {
        return sharedPreferences.getStringSet(key, null)?.takeIf {
            it.isNotEmpty()
        }?.map {
            it.toInt()
        }?.toSet() ?: setOf()
    }

    /**
     * A missing key returns null without parsing. Any exception from Gson is caught, reported with
     * the target class and turned into null.
     */
    override fun <T : Any> getObject(key: String, clazz: Class<T>): T? {
        return sharedPreferences.getString(key, null)?.run {
            try {
                gson.fromJson(this, clazz)
            } catch (e: Exception) {
                Sentry.captureMessage("FAILED TO PARSE CACHE OF A TYPE: $clazz")
                null
            }
        }
    }

    /**
     * Works like the Class overload but takes a Type, so generic targets such as lists keep their
     * element type.
     */
    override fun <T : Any> getObject(key: String, clazz: Type): T? {
        return sharedPreferences.getString(key, null)?.run {
            try {
                gson.fromJson(this, clazz)
            } catch (e: Exception) {
                Sentry.captureMessage("FAILED TO PARSE CACHE OF A TYPE: $clazz")
                null
            }
        }
    }

    override fun getString(key: String, defaultValue: String): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun saveBoolean(key: String, data: Boolean) {
        sharedPreferences.edit {
            putBoolean(key, data)
        }
    }

    override fun saveInt(key: String, data: Int) {
        sharedPreferences.edit {
            putInt(key, data)
        }
    }

    /**
     * An empty set removes the key instead of storing it, so contains then reports false and
     * getIntSet returns an empty set.
     */
    override fun saveIntSet(key: String, value: Set<Int>) {
        sharedPreferences.edit {
            if (value.isNotEmpty()) {
                putStringSet(key, value.map {
                    it.toString()
                }.toSet())
            } else {
                remove(key)
            }
        }
    }

    /**
     * Any value, including null, is written as Gson's JSON text. Read it back with getObject using
     * the same type.
     */
    override fun <T> saveObject(key: String, data: T) {
        sharedPreferences.edit {
            putString(key, gson.toJson(data))
        }
    }

    override fun saveString(key: String, value: String) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }
}
