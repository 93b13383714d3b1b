/*
 * Reads the locally stored guest from the repository and returns its vouchers, or an empty list
 * when there is no local guest or no vouchers.
 */
package it.quanolio.shopping.ui.rewards.wallet.usecase

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository

class GetVouchersUseCase(
    private val guestRepository: IGuestRepository
) : IGetVouchersUseCase {

    override fun invoke(): List<Voucher> =
        guestRepository.getLocalGuest()?.vouchers.orEmpty()

}
