/*
 * Contract for following several shops at once and returning the action's result.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult

interface IFollowXShopsUseCase {
    operator fun invoke(shopIds: List<Int>): Single<ActionResult>
}
