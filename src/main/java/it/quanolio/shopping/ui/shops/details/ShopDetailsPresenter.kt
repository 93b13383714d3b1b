package it.quanolio.shopping.ui.shops.details

import L2.a_2

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class ShopDetailsPresenter : ViperDetailsPresenter<Shop, ShopDetailsContract.View,
    ShopDetailsContract.Interactor, ShopDetailsContract.Routing>(), a_2<ShopDetailsContract.View> {

    /**
     * Instances come from the contract Module, so ones it already holds are reused.
     */
    override fun createInteractor(): ShopDetailsContract.Interactor = ShopDetailsContract.Module.interactor()

    override fun createRouting(): ShopDetailsContract.Routing = ShopDetailsContract.Module.routing()
}
