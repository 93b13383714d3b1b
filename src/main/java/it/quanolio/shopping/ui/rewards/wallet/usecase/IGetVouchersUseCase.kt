/*
 * Returns the vouchers at once as a plain list, with no stream or callback.
 */
package it.quanolio.shopping.ui.rewards.wallet.usecase

import it.quanolio.shopping.api.model.guest.Voucher

interface IGetVouchersUseCase {
    operator fun invoke(): List<Voucher>
}
