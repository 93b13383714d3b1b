/*
 * States the point expiry screen moves through: loading, loaded expiry items, an error with its
 * cause, or a request to close.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import it.quanolio.shopping.api.model.PointExpiry

internal sealed class PointExpiryScreenState {
    object Loading : PointExpiryScreenState()
    data class Loaded(val items: List<PointExpiry>) : PointExpiryScreenState()
    data class Error(val error: Throwable) : PointExpiryScreenState()
    object CloseActivity : PointExpiryScreenState()
}
