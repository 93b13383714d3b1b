/*
 * Navigation targets from game details: opening a game passed as a serialized string, or signing
 * in.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface GameDetailsDestinations : ScreenDestination {
    data class OpenGame(val serializedItem: String) : GameDetailsDestinations

    object SignIn : GameDetailsDestinations
}
