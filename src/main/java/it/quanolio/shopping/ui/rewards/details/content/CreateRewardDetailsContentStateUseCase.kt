/*
 * Builds the reward details screen state from one reward and two flags, with each private helper
 * deriving one part; most of them switch on userCanRedeem to pick enabled or disabled looks. No
 * state is kept between calls.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.L10n

internal class CreateRewardDetailsContentStateUseCase: ICreateRewardDetailsContentStateUseCase {

    override fun invoke(
        reward: RowItem.Reward,
        isRedeeming: Boolean,
        isPointsEnabled: Boolean
    ): RewardDetailsContentState {
        return RewardDetailsContentState(
            image = reward.thumbnail,
            showExclusiveLabel = reward.isExclusive,
            nameText = reward.name,
            costState = prepareCostState(reward, isPointsEnabled),
            infoBarConfig = getRewardInfoConfig(reward),
            warningText = getRewardWarning(reward),
            descriptionText = reward.description,
            detailText = reward.helpText,
            swipeButtonState = prepareButtonState(reward, isRedeeming),
        )
    }

    private fun prepareButtonState(data: RowItem.Reward, isRedeeming: Boolean): RedeemSliderState {
        // A running redemption shows the preparing text even when the user can redeem; swiping is
        // allowed only when redeemable and idle.
        return RedeemSliderState(
            text = when {
                isRedeeming -> L10n(R.string.vendors_rewards_redeem_prepare)
                data.userCanRedeem -> L10n(R.string.vendors_rewards_redeem)
                else -> L10n(R.string.shoppingvendors_vendors_disabled)
            },
            backgroundRes = when {
                // Disabled outranks exclusive, so an unredeemable exclusive reward gets the
                // disabled background.
                !data.userCanRedeem -> R.drawable.bg_slider_button_disabled
                data.isExclusive -> R.drawable.bg_slider_button_exclusive
                else -> R.drawable.bg_slider_button
            },
            isEnabled = data.userCanRedeem && !isRedeeming,
        )
    }

    /**
     * Cost 500 becomes "500"; the text is white on exclusive rewards and at 30% opacity when not
     * redeemable.
     */
    private fun prepareCostState(data: RowItem.Reward, isPointsEnabled: Boolean) = CostState(
        text = data.cost.toString(),
        costTextColorRes = if (data.isExclusive) R.color.white else R.color.color_denser,
        costTextAlpha = if (data.userCanRedeem) 1.0f else 0.3f,
        isPointsEnabled = isPointsEnabled,
    )

    private fun getRewardInfoConfig(data: RowItem.Reward): InfoBarConfig? {
        val text = data.info

        // Empty info means no bar; time-limited rewards get a timer icon.
        if (text.isNotEmpty()) {
            val iconRes = if (data.isTimeLimited()) R.drawable.ic_timer else R.drawable.ic_info
            return InfoBarConfig(iconRes = iconRes, infoText = text)
        }
        return null
    }

    private fun getRewardWarning(data: RowItem.Reward): String? {
        // Redeemable rewards show their warning; otherwise a non-empty error message is shown,
        // else null.
        return when {
            data.userCanRedeem -> data.warning
            data.errorMessage.isNotEmpty() -> data.errorMessage
            else -> null
        }
    }
}
