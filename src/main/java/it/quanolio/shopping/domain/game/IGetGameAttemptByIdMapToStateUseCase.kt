/*
 * Contract turning an attempt id into the ready-to-show game-over state, in one emission.
 */
package it.quanolio.shopping.domain.game

import io.reactivex.Single
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

fun interface IGetGameAttemptByIdMapToStateUseCase {
    operator fun invoke(attemptId: String): Single<GameOverState>
}
