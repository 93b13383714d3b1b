/*
 * Immutable snapshot of everything the reward details content shows, from the image and texts to
 * the redeem slider state.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.media.Media

data class RewardDetailsContentState(
    val image: Media,
    val showExclusiveLabel: Boolean,
    val nameText: String,
    val costState: CostState,
    val infoBarConfig: InfoBarConfig?,
    val descriptionText: String,
    val warningText: String?,
    val detailText: String?,
    val swipeButtonState: RedeemSliderState,
)
