/*
 * Fetches the action triggers by handing the call straight to the repository, with no mapping,
 * caching or scheduler added here.
 */
package it.quanolio.shopping.domain.action_triggers

import io.reactivex.Single
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

class GetActionTriggersUseCase(
    private val actionTriggersRepository: IActionTriggersRepository,
) : IGetActionTriggersUseCase {
    override operator fun invoke(): Single<List<ActionTrigger>> = actionTriggersRepository.getActionTriggers()
}
