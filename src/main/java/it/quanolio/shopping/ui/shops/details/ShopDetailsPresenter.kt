/*
 * Runs the generic details presenter for shops and takes its interactor and routing from
 * ShopDetailsContract.Module, so a preset instance there replaces the default one.
 */
package it.quanolio.shopping.ui.shops.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class ShopDetailsPresenter : ViperDetailsPresenter<Shop, ShopDetailsContract.View,
    ShopDetailsContract.Interactor, ShopDetailsContract.Routing>(), ViperPresenter<ShopDetailsContract.View> {

    override fun createInteractor(): ShopDetailsContract.Interactor = ShopDetailsContract.Module.interactor()

    override fun createRouting(): ShopDetailsContract.Routing = ShopDetailsContract.Module.routing()
}
