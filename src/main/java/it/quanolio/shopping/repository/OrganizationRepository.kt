/*
 * Reads and writes the single organization held in the cache manager, and refreshes it from the
 * API. refreshOrganization fetches the list, keeps its first element and stores it through
 * setLocalOrganization, which getOrganization later reads back. All three methods share one cache
 * key.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.util.concurrent.TimeUnit

class OrganizationRepository(
    private val quanolioApi: IQuanolioApi,
    private val cacheManager: ICacheManager
) : IOrganizationRepository {
    /**
     * Expired data is returned just like fresh data, so once stored the organization stays
     * readable however old it is. The 9999-day window only decides which case the cache reports,
     * and NoData gives null.
     */
    override fun getOrganization(): Organization? =
        when (val organizationCache: CacheData<Organization?> = cacheManager.getCachedData(
            ORGANIZATION_CACHE_KEY,
            object : TypeToken<Organization?>() {}.type,
            ExpirationTime(9999, TimeUnit.DAYS)
        )) {
            is CacheData.Fresh -> organizationCache.data
            is CacheData.Expired -> organizationCache.data
            is CacheData.NoData -> null
        }

    /**
     * An empty API list makes first() throw inside map, so the Single fails and nothing is cached.
     */
    override fun refreshOrganization(): Single<Organization> =
        quanolioApi.organizationsGetSingle()
            .map { it.first() }
            .doOnSuccess { organization -> setLocalOrganization(organization) }

    override fun setLocalOrganization(organization: Organization) {
        cacheManager.cacheData(KeyTag.NEVER_DELETE_TAG, ORGANIZATION_CACHE_KEY, organization)
    }

    companion object {
        private const val ORGANIZATION_CACHE_KEY = "organization_cache_key"
    }
}
