/*
 * Lists the kinds of redemption request. Only Playground adds a vending machine code.
 */
package it.quanolio.shopping.domain.reward.model

import it.quanolio.shopping.api.model.rows.RowItem

sealed class RedemptionRequestType {
    /**
     * Every variant carries the reward, which supplies the id, cost and name used during
     * redemption.
     */
    abstract val reward: RowItem.Reward

    data class Playground(
        override val reward: RowItem.Reward,
        val vendingMachineCode: String
    ) : RedemptionRequestType()

    data class Regular(
        override val reward: RowItem.Reward
    ) : RedemptionRequestType()

    data class SwitchPay(
        override val reward: RowItem.Reward
    ) : RedemptionRequestType()
}
