/*
 * Contract invoked only for its side effect, with no input and no result.
 */
package it.quanolio.shopping.domain.common.usecase

fun interface IUpdatePushBackendsUseCase {
    operator fun invoke()
}
