/*
 * Names the point expiry dialogs; ERROR is the only kind.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import it.quanolio.shopping.domain.common.model.DialogType

internal enum class PointExpiryDialogType: DialogType {
    ERROR
}
