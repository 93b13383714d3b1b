/*
 * Contract for signing up for an activity; it takes the whole activity rather than just its id.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

fun interface ISignUpForActivityUseCase {
    /**
     * Emits the activity as signed up.
     */
    operator fun invoke(activity: RowItem.Activity): Single<RowItem.Activity>
}
