/*
 * Contract answering synchronously with a Boolean and taking no input.
 */
package it.quanolio.shopping.domain.common.usecase

fun interface IUserSignedInUseCase {
    operator fun invoke(): Boolean
}
