/*
 * Loads one shop by id by handing the call straight to the shop repository, with no scheduling or
 * caching of its own.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Single

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.repository.IShopRepository

class GetShopByIdUseCase(
    private val shopRepository: IShopRepository,
) : IGetShopByIdUseCase {
    override operator fun invoke(id: Int): Single<Shop> = shopRepository.getShopById(id)
}
