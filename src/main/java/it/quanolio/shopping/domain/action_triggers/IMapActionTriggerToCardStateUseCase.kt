/*
 * Contract turning one action trigger into the state of its horizontal card; the mapping is
 * synchronous and its result is never null.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

fun interface IMapActionTriggerToCardStateUseCase {
    operator fun invoke(actionTrigger: ActionTrigger): ActionTriggerItemState
}
