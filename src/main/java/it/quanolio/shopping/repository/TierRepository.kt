/*
 * Serves the tier list from the cache manager, giving it the consumer API call as the function
 * that fetches the list, under a one-hour expiry. getTier reuses that same cached list and picks
 * one entry from it.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.tiers.model.TierData
import java.util.concurrent.TimeUnit

class TierRepository(
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager,
) : ITierRepository {

    /**
     * Gson's TypeToken keeps the full generic type List<TierData>, so the cache can rebuild the
     * stored list even though generics are erased at runtime.
     */
    private val typeToken = object : TypeToken<List<TierData>>() {}.type

    /**
     * Searches the full tier list; when no tier has that id the Single fails, as RxJava 2 cannot
     * emit null.
     */
    override fun getTier(id: Int): Single<TierData> =
        getTiers().map { allTiersData -> allTiersData.firstOrNull { t -> t.id == id } }

    /**
     * The entry is grouped under the LOYALTY_BALANCE tag.
     */
    override fun getTiers(): Single<List<TierData>> =
        cacheManager.getCachedData(
            KeyTag.LOYALTY_BALANCE,
            TIERS_CACHE_KEY,
            typeToken,
            ExpirationTime(1, TimeUnit.HOURS),
            { consumerApi.getTiers() }
        )

    companion object {
        const val TIERS_CACHE_KEY = "tiers_cache_key"
    }
}
