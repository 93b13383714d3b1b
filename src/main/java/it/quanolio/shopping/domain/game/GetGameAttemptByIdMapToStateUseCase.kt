/*
 * Loads a game attempt by its string id from the consumer API and maps it to the game-over screen
 * state. An API failure and an exception thrown during mapping both reach the subscriber as
 * errors.
 */
package it.quanolio.shopping.domain.game

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState
import it.quanolio.shopping.ui.rows.types.games.over.toGameOverState

class GetGameAttemptByIdMapToStateUseCase(
    private val consumerApi: ConsumerApi,
) : IGetGameAttemptByIdMapToStateUseCase {
    override operator fun invoke(attemptId: String): Single<GameOverState> =
        consumerApi.getGameAttempt(attemptId).map { it.toGameOverState() }
}
