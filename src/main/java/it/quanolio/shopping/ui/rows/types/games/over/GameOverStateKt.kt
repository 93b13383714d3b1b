package it.quanolio.shopping.ui.rows.types.games.over

import it.quanolio.shopping.api.model.game.GameOverData
import it.quanolio.shopping.ui.composables.common.toRowItemCard

/**
 * Mapper function to convert API model GameOverData to UI model GameOverState.
 *
 * @param gameId Optional game ID to include in the state
 * @param gameName Optional game name
 */
fun GameOverData.toGameOverState(gameId: Int? = null, gameName: String? = null): GameOverState {
    // A missing voucher leaves rewardCard null. gameId and gameName come only from the caller,
    // never from GameOverData.
    return GameOverState(
        score = score,
        title = title,
        message = message,
        confetti = confetti,
        playAgain = playAgain,
        rewardCard = voucher?.toRowItemCard(),
        gameId = gameId,
        gameName = gameName
    )
}
