/*
 * Two cached lists of action triggers, one plain and one with codes. Each is read through the
 * cache manager under its own key in ROWS_DATA, with a thirty-minute expiration. invalidateCache
 * drops both keys together.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import java.util.concurrent.TimeUnit

class ActionTriggersRepository(
    private val api: ConsumerApi,
    private val cacheManager: ICacheManager,
) : IActionTriggersRepository {

    /**
     * One Gson list type serves both lists, since both hold ActionTrigger.
     */
    private val listType = object : TypeToken<List<ActionTrigger>>() {}.type

    /**
     * The lambda supplies the API call the cache manager uses to fill this entry.
     */
    override fun getActionTriggers(): Single<List<ActionTrigger>> =
        cacheManager.getCachedData(
            KeyTag.ROWS_DATA,
            ACTION_TRIGGERS_CACHE_KEY,
            listType,
            expirationTime
        ) { api.actionTriggersGet() }

    /**
     * Uses its own key, so reading one list never returns the other.
     */
    override fun getActionTriggersWithCodes(): Single<List<ActionTrigger>> =
        cacheManager.getCachedData(
            KeyTag.ROWS_DATA,
            ACTION_TRIGGERS_WITH_CODES_CACHE_KEY,
            listType,
            expirationTime
        ) { api.actionTriggersWithCodes() }

    /**
     * Drops both lists, so the next read fetches them again.
     */
    override fun invalidateCache(): Completable = Completable.fromAction {
        // Runs lazily: nothing is cleared until the Completable is subscribed.
        cacheManager.clearCacheByKey(ACTION_TRIGGERS_CACHE_KEY)
        cacheManager.clearCacheByKey(ACTION_TRIGGERS_WITH_CODES_CACHE_KEY)
    }

    companion object {
        private const val ACTION_TRIGGERS_CACHE_KEY = "action_triggers_cache_key"
        private const val ACTION_TRIGGERS_WITH_CODES_CACHE_KEY = "action_triggers_with_codes_cache_key"
        /**
         * Shared by both lists: 30 minutes.
         */
        private val expirationTime = ExpirationTime(30, TimeUnit.MINUTES)
    }
}
