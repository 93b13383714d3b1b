/*
 * Lists the change-email screen's UI events as a sealed UiEvent hierarchy, so a `when` over them
 * can be exhaustive.
 */
package it.quanolio.shopping.ui.change_email

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class ChangeEmailEvents : UiEvent {

    object OnPause : ChangeEmailEvents()

    object OnResume : ChangeEmailEvents()

    /**
     * The text defaults to empty when a click carries no text.
     */
    data class DialogButtonClicked(
            val dialogType: DialogType,
            val dialogButtonType: DialogButtonType,
            val text: String = ""
    ) : ChangeEmailEvents()

}
