/*
 * Contract for saving one demographic field. The result is wrapped in java.util.Optional because
 * an RxJava Single cannot emit null.
 */
package it.quanolio.shopping.domain.demographics

import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import java.util.Optional

fun interface IUpdateDemographicsItemUseCase {
    /**
     * Empty when the update earned nothing.
     */
    operator fun invoke(field: DynamicField): Single<Optional<ActionResult>>
}
