package it.quanolio.shopping.manager.storage

import java.lang.reflect.Type

/**
 * Empty int sets are never stored: saving one removes the key, and reading a missing key gives an
 * empty set, so the two cannot be told apart. Object reads also return null when stored JSON fails
 * to parse, not only on a miss.
 */
interface IStorageManager {
    /**
     * Wipes the provided key from the cache.
     */
    fun clearKey(key: String)

    /**
     * Wipes all keys from the cache that start with the provided prefix.
     *
     * @return The number of keys wiped.
     */
    fun clearKeyPrefix(keyPrefix: String): Int

    /**
     * Checks if a key exists in the cache.
     *
     * @return True if the key exists in the cache.
     */
    fun contains(key: String): Boolean

    /**
     * Attempts to load a boolean from the cache.
     *
     * @return The saved boolean or false if the cache miss.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean

    /**
     * Attempts to load a boolean from the cache.
     *
     * @return The saved boolean or null if the cache miss.
     */
    fun getBooleanOrNull(key: String): Boolean?

    /**
     * Attempts to load a int from the cache.
     *
     * @return The saved int or -1 if the cache miss.
     */
    fun getInt(key: String, default: Int = -1): Int

    /**
     * Attempts to load an int set from the cache.
     *
     * @return The saved int set or an empty set if the cache miss.
     */
    fun getIntSet(key: String): Set<Int>

    /**
     * Attempts to load an object type from the cache.
     *
     * @return The saved object type or null if the cache miss.
     */
    fun <T : Any> getObject(key: String, clazz: Class<T>): T?

    /**
     * Attempts to load an object type from the cache.
     *
     * @param clazz: used with generic types like List<T>.
     * @return The saved object type or null if the cache miss.
     */
    fun <T : Any> getObject(key: String, clazz: Type): T?

    /**
     * Attempts to load a string from the cache.
     *
     * @return The saved string or an empty string if the cache miss.
     */
    fun getString(key: String, default: String = ""): String

    /**
     * Saves a boolean to the cache
     */
    fun saveBoolean(key: String, data: Boolean)

    /**
     * Saves a int to the cache
     */
    fun saveInt(key: String, data: Int)

    /**
     * Saves a set of int to the cache
     */
    fun saveIntSet(key: String, data: Set<Int>)

    /**
     * Saves an object to the cache
     */
    fun <T> saveObject(key: String, data: T)

    /**
     * Saves a string to the cache
     */
    fun saveString(key: String, data: String)
}
