/*
 * Loads one activity by its id straight from the consumer API, with no caching, mapping or
 * scheduler set here.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.quanolio.ConsumerApi

class GetActivityByIdUseCase(
    private val consumerApi: ConsumerApi,
) : IGetActivityByIdUseCase {
    override operator fun invoke(id: Int): Single<RowItem.Activity> = consumerApi.getActivity(id)
}
