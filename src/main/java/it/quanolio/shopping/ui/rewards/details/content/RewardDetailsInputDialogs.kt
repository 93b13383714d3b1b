/*
 * Dialog type keys for the two redemption kinds on reward details.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.DialogType

internal enum class RewardDetailsInputDialogs: DialogType {
    SWITCH_PAY_REDEMPTION,
    PLAYGROUND_REDEMPTION,
}
