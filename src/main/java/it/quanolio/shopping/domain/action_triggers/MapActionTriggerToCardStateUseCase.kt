/*
 * Maps an action trigger to its card state field by field, with no I/O. Progress text needs both
 * values: progress 2 with a null goal gives an empty string, not "2/". Information made only of
 * spaces hides the info button, the same test the expandable-card mapper uses to return no card,
 * so the two agree on which triggers have information.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

class MapActionTriggerToCardStateUseCase : IMapActionTriggerToCardStateUseCase {
    /**
     * Progress reads "progress/goal" (e.g. "2/5") when the trigger has both, else it is empty; the
     * info button shows when there is information to show.
     */
    override operator fun invoke(actionTrigger: ActionTrigger): ActionTriggerItemState =
        ActionTriggerItemState(
            titleText = actionTrigger.title,
            outcomeText = actionTrigger.outcomeText,
            progressText = if (actionTrigger.progress != null && actionTrigger.goal != null)
                "${actionTrigger.progress}/${actionTrigger.goal}" else "",
            showInfoButton = !actionTrigger.information.isNullOrBlank(),
            isCompleted = actionTrigger.completed
        )
}
