/*
 * Contract loading one activity by its numeric id, as a single emission.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

fun interface IGetActivityByIdUseCase {
    operator fun invoke(id: Int): Single<RowItem.Activity>
}
