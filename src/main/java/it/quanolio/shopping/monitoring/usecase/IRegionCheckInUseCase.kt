/*
 * A functional interface, so a lambda can implement it; call it as useCase(region).
 */
package it.quanolio.shopping.monitoring.usecase

import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.monitoring.Region

fun interface IRegionCheckInUseCase {
    operator fun invoke(region: Region): Single<ActionResult>
}
