/*
 * Lists the inputs the game screen reacts to: load success or failure, resume and pause, dialog
 * button presses keyed by dialog and button type, and events mirroring GamePlayer's bridge calls
 * for exit, game over with its data, and showing or hiding loading.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import it.quanolio.shopping.api.model.game.GameOverData
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface GameScreenUiEvent {
    object GameLoaded : GameScreenUiEvent
    object GameError : GameScreenUiEvent
    object OnResume : GameScreenUiEvent
    object OnPause : GameScreenUiEvent
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : GameScreenUiEvent

    object GameExit : GameScreenUiEvent
    data class GameOver(val gameOverData: GameOverData) : GameScreenUiEvent
    object ShowLoading : GameScreenUiEvent
    object HideLoading : GameScreenUiEvent
}
