/*
 * Contract for loading a single shop by its numeric id.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Single

import it.quanolio.shopping.api.model.shop.Shop

interface IGetShopByIdUseCase {
    operator fun invoke(id: Int): Single<Shop>
}
