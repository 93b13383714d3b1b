package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import F2.a_2

import a6.inject

import io.reactivex.w_2

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.repository.IShopRepository

class FollowShopsInteractor : a_2(), FollowShopsContract.Interactor, a6.a_2 {

    private val shopRepository: IShopRepository by inject()
    private val followXShopsUseCase: IFollowXShopsUseCase by inject()

    override fun loadShops(): w_2<List<Shop>> = shopRepository.getShops()

    /**
     * The ids are passed through unchanged. Empty or duplicate lists reach the use case as they
     * are.
     */
    override fun followXShops(shopIds: List<Int>): w_2<ActionResult> {
        return followXShopsUseCase(shopIds)
    }

}
