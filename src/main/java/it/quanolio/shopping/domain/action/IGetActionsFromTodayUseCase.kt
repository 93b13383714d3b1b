/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package it.quanolio.shopping.domain.action

import it.quanolio.shopping.api.model.guest.Action

fun interface IGetActionsFromTodayUseCase {
    operator fun invoke(): List<Action>
}
