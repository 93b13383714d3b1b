/*
 * Contract for loading the opening hours as one asynchronous result.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Single

import it.quanolio.shopping.model.OpeningHoursModel

interface IGetOpeningHoursUseCase {
    operator fun invoke(): Single<List<OpeningHoursModel>>
}
