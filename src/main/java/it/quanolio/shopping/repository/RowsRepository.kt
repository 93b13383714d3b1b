/*
 * Loads home rows in two stages, each with a cache read and a web fetch that writes its result
 * back to the cache under the ROWS_DATA tag. The initial stage fetches rows for a bundle's
 * location and id, and the list stage fetches the contents of given list rows by id. Cache keys
 * are derived from the bundle alone, and every entry shares a 30-minute expiration and one type
 * token.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.rows.RowsDataUrlBundle
import java.util.concurrent.TimeUnit

class RowsRepository(
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager
) : IRowsRepository {

    /**
     * Returns the raw CacheData, so the caller decides how to treat Fresh, Expired or NoData.
     */
    override fun getInitialDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
        cacheManager.getCachedData<List<Row>>(
            key = getInitialResponseCacheKey(urlDataBundle),
            type = typeToken,
            expirationTime = expirationTime
        )

    override fun getInitialDataFromWeb(urlDataBundle: RowsDataUrlBundle): Single<List<Row>> =
        consumerApi.getInitialHomeRows(urlDataBundle.location, urlDataBundle.id)
            .doOnSuccess {
                cacheManager.cacheData(
                    keyTag = KeyTag.ROWS_DATA,
                    key = getInitialResponseCacheKey(urlDataBundle),
                    data = it
                )
            }

    override fun getListRowsDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
        cacheManager.getCachedData<List<Row>>(
            key = getRowsResponseCacheKey(urlDataBundle),
            type = typeToken,
            expirationTime = expirationTime
        )

    /**
     * Row ids are comma-joined, e.g. rows 3 and 7 become "3,7". The result is cached under the
     * bundle's key rather than the ids, so a later call with other rows for the same bundle
     * overwrites it.
     */
    override fun getListRowsDataFromWeb(
        urlDataBundle: RowsDataUrlBundle,
        listRows: List<Row.List>
    ): Single<List<Row>> = consumerApi.getHomeRows(listRows.map { it.id }.joinToString(","))
        .doOnSuccess {
            cacheManager.cacheData(
                keyTag = KeyTag.ROWS_DATA,
                key = getRowsResponseCacheKey(urlDataBundle),
                data = it
            )
        }

    private val typeToken = object : TypeToken<List<Row>>() {}.type

    /**
     * Concatenates without separators, e.g. location "home" and id 5 give "home5rowsResponse".
     */
    private fun getInitialResponseCacheKey(bundle: RowsDataUrlBundle): String {
        return "${bundle.location}${bundle.id}$INITIAL_ROW_RESPONSE_CACHE_KEY"
    }

    private fun getRowsResponseCacheKey(bundle: RowsDataUrlBundle): String {
        return "${bundle.location}${bundle.id}$LIST_ROW_RESPONSE_CACHE_KEY"
    }

    companion object {
        val expirationTime = ExpirationTime(30, TimeUnit.MINUTES)
        const val INITIAL_ROW_RESPONSE_CACHE_KEY = "rowsResponse"
        const val LIST_ROW_RESPONSE_CACHE_KEY = "rowsContentResponse"
    }
}
