/*
 * Provides active shops and their categories from a cached shop list. fetchShops reads the list
 * through the cache manager with a one-hour expiration, then sorts it by name with a locale
 * collator and drops inactive shops. Every public method builds on that result, so lookups never
 * see inactive shops.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Maybe
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.text.Collator
import java.util.Locale
import java.util.concurrent.TimeUnit

class ShopRepository(
    val quanolioApi: IQuanolioApi,
    val cacheManager: ICacheManager,
    val locale: Locale = Locale.getDefault()
) : IShopRepository {

    private val localeCollator = Collator.getInstance(locale)

    override fun getShops() = fetchShops()

    /**
     * Categories are deduplicated by equality, sorted by name, and each copy gets its active
     * shops. For example, a category shared by two shops appears once and lists both of them.
     */
    override fun getShopCategories(): Single<List<ShopCategory>> =
        fetchShops().map { shopList ->
            shopList
                .flatMap { it.categories }
                .distinct()
                .sortedWith(compareBy(localeCollator) { it.name }) //alphabetical ordering
                .map { it.copy(_activeShops = getShopsForCategory(it.id, shopList)) }
        }

    /**
     * first() throws when no active shop has this id, so the Single fails with
     * NoSuchElementException.
     */
    override fun getShopById(id: Int): Single<Shop> {
        return fetchShops().map { shopList -> shopList.first { shop -> shop.id == id } }
    }

    /**
     * A missing location id also throws inside map, so the Maybe ends in an error rather than
     * completing empty.
     */
    override fun findShopByLocationId(locationId: String): Maybe<Shop> {
        return fetchShops()
            .map { list -> list.first { it.locationId == locationId } }
            .toMaybe()
    }

    /* End of public interface */

    private fun getShopsForCategory(categoryId: Int, shopList: List<Shop>): List<Shop> =
        shopList
            .filter { it.categories.map { shopCategory -> shopCategory.id }.contains(categoryId) }
            .sortedWith(compareBy(localeCollator) { it.name }) //alphabetical ordering

    /**
     * Sorting happens before filtering, so the kept shops stay in collator order.
     */
    private fun fetchShops(): Single<List<Shop>> {
        return cacheManager.getCachedData(
            keyTag = KeyTag.SHOPS,
            key = SHOPS_CACHE_KEY,
            type = object : TypeToken<List<Shop>>() {}.type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS),
            fetchFromWebCallback = quanolioApi::getShops
        ).map { shopList ->
            /* Sorts shops for locale and filters out non active stores */
            shopList.sortedWith(compareBy(localeCollator) { it.name }).filter { it.active }
        }
    }

    private companion object {
        const val SHOPS_CACHE_KEY = "shops_cache_key"
    }
}
