/*
 * Contract loading one post by its numeric id, in one emission.
 */
package it.quanolio.shopping.domain.post

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

fun interface IGetPostByIdUseCase {
    operator fun invoke(id: Int): Single<RowItem.Post>
}
