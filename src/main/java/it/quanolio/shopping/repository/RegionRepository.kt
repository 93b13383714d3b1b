/*
 * Serves the region list through the cache manager under one constant key, with a one-hour
 * expiration and the regions API call passed in as the fetch callback; clearCache drops that
 * single key.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.monitoring.Region
import java.util.concurrent.TimeUnit

class RegionRepository(
    private val quanolioApi: IQuanolioApi,
    private val cacheManager: ICacheManager
) : IRegionRepository {

    override fun getRegions(): Single<List<Region>> =
        cacheManager.getCachedData(
            key = REGIONS_CACHE_KEY,
            type = object : TypeToken<List<Region>>() {}.type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) { quanolioApi.getRegions() }

    override fun clearCache() {
        // Only the regions entry is removed, and other cached data is untouched.
        cacheManager.clearCacheByKey(REGIONS_CACHE_KEY)
    }

    companion object {
        private const val REGIONS_CACHE_KEY = "regions_cache_key"
    }
}
