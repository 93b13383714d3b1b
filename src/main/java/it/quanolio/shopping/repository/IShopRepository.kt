/*
 * Declares shop lookups: by location id as a Maybe, which may complete empty, by shop id as a
 * Single, and all shops or shop categories.
 */
package it.quanolio.shopping.repository

import io.reactivex.Maybe
import io.reactivex.Single
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory

interface IShopRepository {

    fun findShopByLocationId(locationId: String): Maybe<Shop>

    fun getShopById(shopId: Int): Single<Shop>

    fun getShopCategories(): Single<List<ShopCategory>>

    fun getShops(): Single<List<Shop>>

}
