/*
 * Contract for fetching a post's HTML; onApiRequest defaults to a no-op.
 */
package it.quanolio.shopping.ui.posts

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

interface IGetPostHtmlUseCase {
    operator fun invoke(
        post: RowItem.Post,
        onApiRequest: () -> Unit = {}
    ): Single<String>
}
