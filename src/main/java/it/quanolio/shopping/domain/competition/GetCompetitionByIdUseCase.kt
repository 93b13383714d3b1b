/*
 * Loads one competition by its id straight from the consumer API, with no caching, mapping or
 * scheduler set here.
 */
package it.quanolio.shopping.domain.competition

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.quanolio.ConsumerApi

class GetCompetitionByIdUseCase(
    private val consumerApi: ConsumerApi,
) : IGetCompetitionByIdUseCase {
    override operator fun invoke(id: Int): Single<RowItem.Competition> = consumerApi.getCompetition(id)
}
