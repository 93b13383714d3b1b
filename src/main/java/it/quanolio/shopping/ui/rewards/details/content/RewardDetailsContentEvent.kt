/*
 * Lists the inputs the reward details content can receive: dialog button clicks identified by
 * dialog and button type, loaded reward data, and a completed swipe.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

internal sealed class RewardDetailsContentEvent {
    data class AlertDialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
    ) : RewardDetailsContentEvent()

    data class NumberInputDialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
        val numberInput: String,
    ) : RewardDetailsContentEvent()

    data class DataLoaded(val data: RowItem.Reward) : RewardDetailsContentEvent()

    /**
     * A singleton, since a finished swipe carries no data.
     */
    object SwipeDone : RewardDetailsContentEvent()
}
