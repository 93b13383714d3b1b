/*
 * Voucher details presenter that takes all its behaviour from the shared details presenter. It
 * only supplies its interactor and routing, both taken from the contract's Module.
 */
package it.quanolio.shopping.ui.vouchers.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class VoucherDetailsPresenter : ViperDetailsPresenter<Voucher, VoucherDetailsContract.View, VoucherDetailsContract.Interactor, VoucherDetailsContract.Routing>(), ViperPresenter<VoucherDetailsContract.View> {
    override fun createInteractor(): VoucherDetailsContract.Interactor = VoucherDetailsContract.Module.interactor()
    override fun createRouting(): VoucherDetailsContract.Routing = VoucherDetailsContract.Module.routing()
}
