/*
 * Contract for reading the current balance as a plain Int, synchronously.
 */
package it.quanolio.shopping.domain.common.usecase.balance

fun interface IGetBalanceUseCase {
    operator fun invoke(): Int
}
