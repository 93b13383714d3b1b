/*
 * Contract for reporting a message; it takes the text and returns nothing.
 */
package it.quanolio.shopping.domain.common.usecase.error

fun interface ILogNonFataUseCase {
    operator fun invoke(message: String)
}
