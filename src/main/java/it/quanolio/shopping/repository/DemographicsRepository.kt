/*
 * Serves the user's dynamic demographic fields through ICacheManager, keeping that cache in step
 * with writes to ConsumerApi. getDynamicDemographics and hasUnsetDemographicsFields read through
 * the cache. prefetchData and sendDemographics store server lists there, and sendSingleDemographic
 * clears the tag after a one-field update. Every cache call uses DYNAMIC_DEMOGRAPHICS as its key,
 * and every read uses listType.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class DemographicsRepository(
    private val api: ConsumerApi,
    private val cacheManager: ICacheManager
) : IDemographicsRepository {
    /**
     * The Gson TypeToken keeps the List<DynamicField> element type, which erasure would lose, so
     * the stored data can be read back as that list.
     */
    private val listType: Type = object : TypeToken<List<DynamicField>>() {}.type

    companion object {
        const val DYNAMIC_DEMOGRAPHICS = "dynamic_demographics"
    }

    override fun getDynamicDemographics(): Single<List<DynamicField>> {
        // Passes a one-hour ExpirationTime and a lambda that calls the API; the cache manager
        // decides whether that lambda runs.
        return cacheManager.getCachedData(
            KeyTag.DYNAMIC_DEMOGRAPHICS,
            DYNAMIC_DEMOGRAPHICS,
            listType,
            ExpirationTime(1, TimeUnit.HOURS)
        ) { api.getDynamicDemographics() }
    }

    @Deprecated("")
    override fun getDynamicDemographicsLocal(): List<DynamicField> {
        // Fresh and Expired both give the stored list, so its age never matters here; NoData gives
        // an empty list.
        return when (
            val cachedData = cacheManager.getCachedData<List<DynamicField>>(DYNAMIC_DEMOGRAPHICS, listType, ExpirationTime(9999, TimeUnit.DAYS))
        ) {
            is CacheData.Fresh -> cachedData.data
            is CacheData.Expired -> cachedData.data
            is CacheData.NoData -> emptyList()
        }
    }

    override fun hasUnsetDemographicsFields(): Single<Boolean> {
        // Values ["a", null] give true; an empty field list gives false.
        return getDynamicDemographics()
            .map { dynamicFields ->
                dynamicFields.map { it.value }
            }
            .map { values -> values.any { it == null } }
    }

    override fun prefetchData(): Completable {
        // Calls the API without reading the cache, stores the result under the shared tag and key,
        // and drops the value.
        return api.getDynamicDemographics()
            .doOnSuccess { data -> cacheManager.cacheData(KeyTag.DYNAMIC_DEMOGRAPHICS, DYNAMIC_DEMOGRAPHICS, data) }
            .ignoreElement()
    }

    override fun sendDemographics(data: Map<String, String?>): Single<List<DynamicField>> {
        // The lambda's data shadows the parameter: it is the list the server returns, not the map
        // that was sent, and that list is what gets cached.
        return api.setDynamicDemographics(data).doOnSuccess { data ->
            cacheManager.cacheData(KeyTag.DYNAMIC_DEMOGRAPHICS, DYNAMIC_DEMOGRAPHICS, data)
        }
    }

    override fun sendSingleDemographic(field: DynamicField): Single<DDUpdateItemResponse> {
        return api.updateSingleDemographics(mapOf(field.key to field.value))
            .doOnSuccess {
                // The response is not a field list, so the cached list is cleared by tag rather
                // than patched.
                cacheManager.clearCacheByTags(KeyTag.DYNAMIC_DEMOGRAPHICS)
            }
    }
}
