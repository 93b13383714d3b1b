/*
 * Contract for changing the selected mall by its id; it signals only completion or failure.
 */
package it.quanolio.shopping.domain.mall_switch

import io.reactivex.Completable

fun interface ISwitchMallUseCase {
    operator fun invoke(mallId: Int): Completable
}
