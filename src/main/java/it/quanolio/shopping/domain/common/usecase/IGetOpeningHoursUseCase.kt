package it.quanolio.shopping.domain.common.usecase

import io.reactivex.w_2

import it.quanolio.shopping.model.OpeningHoursModel

/**
 * Abstraction for loading opening hours, so callers do not depend on the cache.
 */
interface IGetOpeningHoursUseCase {
    operator fun invoke(): w_2<List<OpeningHoursModel>>
}
