/*
 * Result of a cache read: a current value, a stale value, or nothing stored.
 */
package it.quanolio.shopping.manager.cache

sealed class CacheData<T> {
  data class Fresh <T>(val data: T) : CacheData<T>()
  data class Expired <T>(val data: T) : CacheData<T>()
  class NoData <T> : CacheData<T>()
}
