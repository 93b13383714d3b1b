/*
 * Events the activity sends to its view model: the deep link read from the intent, which may be
 * null, and dialog button clicks tagged with the dialog type.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface DeeplinkTransientUiEvent {
    data class DeepLinkLoaded(val deepLink: DeepLink?) : DeeplinkTransientUiEvent
    data class DialogButtonClicked(val dialogType: DialogType, val dialogButtonType: DialogButtonType) : DeeplinkTransientUiEvent
}
