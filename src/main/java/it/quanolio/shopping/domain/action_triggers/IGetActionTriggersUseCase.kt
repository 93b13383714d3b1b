/*
 * Contract for loading the action triggers as one RxJava Single, which emits either the whole list
 * or an error.
 */
package it.quanolio.shopping.domain.action_triggers

import io.reactivex.Single
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

fun interface IGetActionTriggersUseCase {
    operator fun invoke(): Single<List<ActionTrigger>>
}
