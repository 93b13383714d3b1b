/*
 * User events from the error dialog: choosing retry or choosing close.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import it.quanolio.shopping.ui.common.event.UiEvent

internal sealed class PointExpiryUiEvents : UiEvent {
    object ErrorDialogRetryClicked : PointExpiryUiEvents()
    object ErrorDialogCloseClicked : PointExpiryUiEvents()
}
