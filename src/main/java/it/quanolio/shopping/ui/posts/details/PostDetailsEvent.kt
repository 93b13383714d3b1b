/*
 * Defines the user events this screen sends to its presenter. At present there is one: a button
 * press on an alert dialog, with its type and button.
 */
package it.quanolio.shopping.ui.posts.details

import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.common.event.UiEvent

@StabilityInferred(parameters = 1)
sealed class PostDetailsEvent : UiEvent {

    data class DialogButtonClicked(val dialogType: DialogType, val dialogButtonType: DialogButtonType) : PostDetailsEvent()

}
