/*
 * Holds the game's HTML, null by default, and its base URL.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

data class GameScreenState(
    val htmlContent: String? = null,
    val baseUrl: String = ""
)
