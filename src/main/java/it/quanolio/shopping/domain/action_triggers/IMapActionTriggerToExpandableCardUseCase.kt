/*
 * Contract turning an action trigger into an expandable card config, with the caller saying
 * whether the card is opened; callers must handle a null result.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

fun interface IMapActionTriggerToExpandableCardUseCase {
    /**
     * Null when the trigger has no information to show.
     */
    operator fun invoke(actionTrigger: ActionTrigger, isOpened: Boolean): CardConfig?
}
