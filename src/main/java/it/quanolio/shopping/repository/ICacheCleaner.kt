/*
 * Declares ways to clear or expire cached entries: all of them, by KeyTag, only expired ones, or
 * named groups.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.cache.KeyTag

interface ICacheCleaner {
    fun clearAll()
    fun clearCacheByTags(vararg keyTag: KeyTag)
    fun clearExpiredCache()
    fun expireCacheByTags(vararg keyTags: KeyTag)
    fun expireRowsAndRewardsCache()
    fun clearHomeTabCaches()
}
