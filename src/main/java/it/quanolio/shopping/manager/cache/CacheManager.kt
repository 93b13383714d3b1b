/*
 * Caches values in key-value storage: each value goes under its key, its write time in
 * milliseconds goes under the key plus a date suffix, and both names go into a set stored under
 * the tag's name. Tags let groups of entries be cleared or expired together. Reads compare the
 * stored time with an ExpirationTime to classify a value as fresh or expired. The Single-based
 * read falls back to a fetch callback and caches its result on success.
 */
package it.quanolio.shopping.manager.cache

import androidx.annotation.VisibleForTesting

import com.google.gson.reflect.TypeToken

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.util.widgets.passedAtLeast

import timber.log.Timber

import java.lang.reflect.Type
import java.util.Date

class CacheManager(private val storageManager: IStorageManager) : ICacheManager {

  companion object {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    const val DATE_KEY_SUFFIX = "_date"
  }

  private val keyTagItemsType = object : TypeToken<MutableSet<String>>() {}.type

  /**
   * For example, key "shops" gives "shops_date".
   */
  private fun getDateKey(key: String): String = "$key$DATE_KEY_SUFFIX"

  /**
   * Adds the key and its date key to the tag's set, creating the set on first use. The set is
   * saved back even when it already held the key.
   */
  private fun updateTagKeys(tag: KeyTag, key: String) {
    var keys = storageManager.getObject<MutableSet<String>>(tag.name, keyTagItemsType)
    if (keys != null) {
      if (!keys.contains(key)) {
        keys.add(key)
        keys.add(getDateKey(key))
      }
    } else {
      keys = mutableSetOf(key, getDateKey(key))
    }
    storageManager.saveObject(tag.name, keys)
  }

  /**
   * Keeps only the names still present in storage, or removes the tag entry when no set exists.
   */
  private fun cleanupTagKeys(tag: KeyTag) {
    val keys = storageManager.getObject<MutableSet<String>>(tag.name, keyTagItemsType)?.filter {
      storageManager.contains(it)
    }

    if (keys != null) {
      storageManager.saveObject(tag.name, keys)
    } else {
      storageManager.clearKey(tag.name)
    }
  }

  private fun isOutdated(
    date: Date,
    time: ExpirationTime
  ): Boolean {
    // The quantity is converted to milliseconds, so 2 HOURS becomes 7,200,000.
    return date.passedAtLeast(time.timeUnit.toMillis(time.quantity))
  }

  private fun getCachedAtDate(key: String): Long? {
    return storageManager.getObject(getDateKey(key), Long::class.java)
  }

  /**
   * Registers the key under the tag before storing the value and the current time.
   */
  override fun <T> cacheData(keyTag: KeyTag, key: String, data: T) {
    updateTagKeys(keyTag, key)
    storageManager.saveObject(key, data)
    storageManager.saveObject(getDateKey(key), Date().time)
  }

  override fun <T> getCachedData(
    key: String,
    type: Type,
    expirationTime: ExpirationTime
  ): CacheData<T> {
    val data = storageManager.getObject<T & Any>(
      key,
      type
    )
    val date =
      getCachedAtDate(key)?.let { Date(it) }

    // A missing value clears the key. A missing or outdated date still returns the value as
    // Expired.
    return if (data == null) {
      storageManager.clearKey(key)
      CacheData.NoData()
    } else if (date != null && !isOutdated(date, expirationTime)) {
      CacheData.Fresh(data)
    } else {
      CacheData.Expired(data)
    }
  }

  override fun clearCacheByKey(key: String) {
    storageManager.clearKey(key)
  }

  /**
   * Clears every recorded key, date keys included, then the tag entry. Tags with no set are
   * skipped.
   */
  override fun clearCacheByTags(vararg keyTags: KeyTag) {
    keyTags.forEach { keyTag ->
      val keys = storageManager.getObject<MutableSet<String>>(keyTag.name, keyTagItemsType)
      if (keys != null) {
        keys.forEach { storageManager.clearKey(it) }
        storageManager.clearKey(keyTag.name)
      }
    }
  }

  override fun clearExpiredCacheByTag(keyTag: KeyTag, expirationTime: ExpirationTime): Int {
    val keys = storageManager.getObject<MutableSet<String>>(keyTag.name, keyTagItemsType)

    if (keys != null && keys.size > 200) { // too many entries under this tag: drop the whole tag at once
      clearCacheByTags(
        keyTag
      )
      // The count includes date keys, so 101 cached values make 202 entries here.
      return keys.size
    }

    var clearedValues = 0
    // Only value keys are checked. A value with no stored time stays in place.
    keys?.filter { !it.contains(DATE_KEY_SUFFIX) }?.forEach { key ->
      getCachedAtDate(key)?.let { date ->
        if (isOutdated(Date(date), expirationTime)) {
          storageManager.clearKey(key)
          storageManager.clearKey(getDateKey(key))
          clearedValues++
        }
      }
    }
    cleanupTagKeys(keyTag)
    return clearedValues
  }

  override fun expireCacheByTags(vararg keyTags: KeyTag) {
    keyTags.forEach { keyTag ->
      val keys = storageManager.getObject<MutableSet<String>>(keyTag.name, keyTagItemsType)

      keys?.forEach { key ->
        if (key.contains(DATE_KEY_SUFFIX)) {
          // Setting the time to 0, the epoch, makes these values read as old as possible without
          // removing them.
          storageManager.saveObject(key, 0L)
        }
      }
    }
  }

  override fun <T> getCachedData(
    keyTag: KeyTag,
    key: String,
    type: Type,
    expirationTime: ExpirationTime,
    fetchFromWebCallback: () -> Single<T>
  ): Single<T> {

    val cachedData = getCachedData<T>(key, type, expirationTime)
    // Only Fresh data skips the callback. Expired data is not returned here.
    return if (cachedData is CacheData.Fresh<T>) {
      Timber.d("from cache")
      Single.just(cachedData.data)
    } else {
      Timber.d("from callback")
      // Runs on the IO scheduler and caches the result under the tag only on success.
      fetchFromWebCallback.invoke()
        .subscribeOn(Schedulers.io())
        .doOnSuccess { data ->
          cacheData(keyTag, key, data)
        }
    }
  }
}
