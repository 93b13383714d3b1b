/*
 * Immutable data for the game details screen. It holds the image, the title, expiry and
 * description texts, and the reward cards and button, which may be null. The cost text,
 * cannot-redeem text and consent HTML default to null, and dialogState defaults to Dismissed.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

data class GameDetailsState(
    val image: Media,
    val titleText: String,
    val expiresText: String,
    val descriptionText: String,
    val rewardCards: List<RowRewardCardConfig>?,
    val button: ButtonConfig?,
    val costText: String? = null,
    val cantRedeemText: String? = null,
    val dialogState: AlertDialogState = Dismissed,
    val consentHtml: String? = null,
) {
    /**
     * Label and enabled flag for the screen's action button.
     */
    data class ButtonConfig(
        val text: String,
        val enabled: Boolean,
    )
}
