/*
 * Defines the user actions and lifecycle signals that the game details screen sends to its view
 * model, where GameDetailsViewModel.onViewEvent handles each in its own branch.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface GameDetailsUiEvent {
    object OnPause : GameDetailsUiEvent
    object OnResume : GameDetailsUiEvent
    object OpenGameClicked : GameDetailsUiEvent
    /**
     * isSignInResult becomes the launchGame flag of the refresh, so the game reopens only after a
     * sign-in result.
     */
    data class OnActivityResult(val isSignInResult: Boolean) : GameDetailsUiEvent
    data class OnCheckedChange(val checked: Boolean) : GameDetailsUiEvent
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : GameDetailsUiEvent
}
