/*
 * Contract with no parameters and no return value, called only for what it does.
 */
package it.quanolio.shopping.domain.common.usecase

fun interface IUpdateSentryScopeUseCase {
    operator fun invoke()
}
