/*
 * Wraps the cache manager with the app's clearing rules: a full wipe, clearing by tag, clearing by
 * age, and expiring the tags that point actions affect. clearAll also clears the region
 * repository's cache alongside the tagged entries.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.util.concurrent.TimeUnit

class CacheCleaner(
    private val cacheManager: ICacheManager,
    private val regionRepository: IRegionRepository,
) : ICacheCleaner {

    /**
     * Everything but the NEVER_DELETE_TAG entries (the organization).
     */
    override fun clearAll() {
        // Filtering values() keeps the wipe complete when tags are added; only NEVER_DELETE_TAG is
        // left.
        cacheManager.clearCacheByTags(*KeyTag.values().filter { it != KeyTag.NEVER_DELETE_TAG }.toTypedArray())
        regionRepository.clearCache()
    }

    override fun clearCacheByTags(vararg keyTag: KeyTag) {
        cacheManager.clearCacheByTags(*keyTag)
    }

    /**
     * Drops entries older than a week; untagged entries (the guest) and NEVER_DELETE_TAG stay.
     */
    override fun clearExpiredCache() {
        KeyTag.values()
            .filter { it != KeyTag.NEVER_DELETE_TAG && it != KeyTag.NO_TAG }
            .forEach { cacheManager.clearExpiredCacheByTag(it, EXPIRED_CACHE_AGE) }
    }

    /**
     * Expiring marks entries stale rather than removing them, unlike clearCacheByTags.
     */
    override fun expireCacheByTags(vararg keyTags: KeyTag) {
        cacheManager.expireCacheByTags(*keyTags)
    }

    override fun expireRowsAndRewardsCache() {
        // Expires the three tags that a point action such as a region check-in changes: rows, all
        // rewards and the loyalty balance.
        cacheManager.expireCacheByTags(KeyTag.ROWS_DATA, KeyTag.SEE_ALL_REWARDS, KeyTag.LOYALTY_BALANCE)
    }

    /**
     * Everything the home tab shows depends on the guest, so it is all fetched again.
     */
    override fun clearHomeTabCaches() {
        cacheManager.clearCacheByTags(
            KeyTag.ROWS_DATA,
            KeyTag.LOYALTY_BALANCE,
            KeyTag.SEE_ALL_POSTS,
            KeyTag.SEE_ALL_REWARDS,
            KeyTag.SEE_ALL_COMPETITIONS,
            KeyTag.SEE_ALL_ACTIVITIES,
            KeyTag.SEE_ALL_GAMES
        )
    }

    private companion object {
        val EXPIRED_CACHE_AGE = ExpirationTime(7, TimeUnit.DAYS)
    }
}
