/*
 * Data access for the follow-shops screen, with both dependencies injected lazily through Koin.
 * Loading passes straight to the shop repository. Following passes the shop ids to the
 * follow-X-shops use case, which is invoked as a function.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import org.koin.core.component.KoinComponent
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import org.koin.core.component.inject

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.repository.IShopRepository

class FollowShopsInteractor : BaseRxInteractor(), FollowShopsContract.Interactor, KoinComponent {

    private val shopRepository: IShopRepository by inject()
    private val followXShopsUseCase: IFollowXShopsUseCase by inject()

    override fun loadShops(): Single<List<Shop>> = shopRepository.getShops()

    override fun followXShops(shopIds: List<Int>): Single<ActionResult> {
        return followXShopsUseCase(shopIds)
    }

}
