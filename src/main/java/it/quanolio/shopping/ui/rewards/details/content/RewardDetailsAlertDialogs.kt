/*
 * DialogType values for the two alert dialogs of reward details.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.DialogType

internal enum class RewardDetailsAlertDialogs : DialogType {
    REGULAR_REDEMPTION,
    ERROR
}
