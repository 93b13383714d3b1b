/*
 * Reads the balance synchronously from the locally stored guest, without any network call.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import it.quanolio.shopping.repository.IGuestRepository

class GetBalanceUseCase(
    private val guestRepository: IGuestRepository,
) : IGetBalanceUseCase {
    /**
     * The stored guest's balance, 0 without a guest.
     */
    override operator fun invoke(): Int = guestRepository.getLocalGuest()?.balance ?: 0
}
