/*
 * Declares reading action triggers, plain or with codes, and invalidating their cache.
 */
package it.quanolio.shopping.repository

import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

interface IActionTriggersRepository {
    fun getActionTriggers(): Single<List<ActionTrigger>>
    fun getActionTriggersWithCodes(): Single<List<ActionTrigger>>
    fun invalidateCache(): Completable
}
