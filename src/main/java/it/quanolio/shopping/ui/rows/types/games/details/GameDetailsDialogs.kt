/*
 * Dialog kinds the game details screen can show.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.domain.common.model.DialogType

enum class GameDetailsDialogs : DialogType {
    GAME_COSTS,
    SIGN_IN,
}
