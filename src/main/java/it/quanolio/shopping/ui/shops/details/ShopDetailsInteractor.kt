/*
 * Loads the shops for the details screen and keeps them in dataObjectsList, answers lookups by id,
 * logs open and close events for each shop, and prefetches each shop's images.
 */
package it.quanolio.shopping.ui.shops.details

import org.koin.core.component.KoinComponent

import io.reactivex.Single

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.inject

class ShopDetailsInteractor : ViperDetailsInteractor<Shop>(), ShopDetailsContract.Interactor, KoinComponent {
    private val shopRepository: IShopRepository by inject()

    override fun setupDataObjects(objectsIds: IntArray): Single<List<Shop>> {
        // The result keeps repository order rather than the order of objectsIds, and ids with no
        // matching shop are dropped; for example, ids [7, 3] with shops 3, 5, 7 give [3, 7].
        return shopRepository.getShops().map<List<Shop>> {
            ArrayList<Shop>().apply {
                it.forEach { shop ->
                    if (objectsIds.contains(shop.id)) add(shop)
                }
            }
        }.doOnSuccess { dataObjectsList = it }
    }

    override fun shouldShowMiddleButton(currentObj: Shop): Boolean = false

    /**
     * Returns null when the list has not loaded yet, when the id is null, or when no shop has that
     * id.
     */
    override fun getDataObject(objectId: Int?): Shop? {
        return dataObjectsList?.firstOrNull { it.id == objectId }
    }

    override fun logObjectDetailsClosed(currentObj: Shop) {
        Events.stopSingle(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: Shop) {
        Events.startSingle(newDataObj)
    }

    override fun prefetchObject(objToPrefetch: Shop) {
        // Each of the logo thumbnail and the mobile image is prefetched only when its URL is
        // present.
        val thumbUrl = objToPrefetch.logo?.urls?.thumbnail
        val mediumUrl = objToPrefetch.image?.urls?.mobile
        thumbUrl?.let { ImageHelper.preFetchImage(it) }
        mediumUrl?.let { ImageHelper.preFetchImage(it) }
    }
}
