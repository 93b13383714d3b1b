/*
 * Contract for entering a competition; it signals only completion or failure.
 */
package it.quanolio.shopping.domain.competition

import io.reactivex.Completable
import it.quanolio.shopping.api.model.rows.RowItem

fun interface IParticipateCompetitionUseCase {
    operator fun invoke(competition: RowItem.Competition): Completable
}
