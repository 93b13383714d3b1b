/*
 * The game screen can navigate to two places: closing, or the game-over screen, which carries an
 * already built GameOverState.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

sealed interface GameScreenDestinations : ScreenDestination {
    object Close : GameScreenDestinations
    data class GameOver(val gameOverState: GameOverState) : GameScreenDestinations
}
