/*
 * Contract for tagged caching with time-based expiry. Writes record keys under a KeyTag. Reads
 * return CacheData or, in the Single variant, fetch through the callback when the data is not
 * fresh. Tag-level calls clear or expire every recorded key.
 */
package it.quanolio.shopping.manager.cache

import io.reactivex.Single

import java.lang.reflect.Type

interface ICacheManager {

  fun <T> cacheData(
    keyTag: KeyTag,
    key: String,
    data: T
  )

  fun <T> getCachedData(
    key: String,
    type: Type,
    expirationTime: ExpirationTime
  ): CacheData<T>

  fun clearCacheByKey(key: String)

  fun clearCacheByTags(vararg keyTags: KeyTag)

  fun clearExpiredCacheByTag(
    keyTag: KeyTag,
    expirationTime: ExpirationTime
  ): Int

  fun expireCacheByTags(vararg keyTags: KeyTag)

  fun <T> getCachedData(
    keyTag: KeyTag = KeyTag.NO_TAG,
    key: String,
    type: Type,
    expirationTime: ExpirationTime,
    fetchFromWebCallback: () -> Single<T>
  ): Single<T>
}
