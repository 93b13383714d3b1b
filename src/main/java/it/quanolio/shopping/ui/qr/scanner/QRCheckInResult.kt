/*
 * Models the possible outcomes of a QR check-in. There are single and multi successes carrying
 * points, an optional region and an optional reward card, a progress state toward a goal, and an
 * error with a message.
 */
package it.quanolio.shopping.ui.qr.scanner

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

sealed class QRCheckInResult {

    data class SingleSuccess(
        val title: String,
        val message: String,
        val points: Int,
        val regionId: Int?,
        val regionName: String?,
        val reward: RowRewardCardConfig?
    ) : QRCheckInResult()

    data class MultiSuccess(
        val title: String,
        val message: String,
        val points: Int,
        val regionId: Int?,
        val regionName: String?,
        val rewardCardConfig: RowRewardCardConfig?
    ) : QRCheckInResult()

    /**
     * Unlike the success cases, this carries a goal and a pair of progress values instead of
     * points.
     */
    data class MultiProgress(
        val actionName: String,
        val goal: Int,
        val progressFrom: Int,
        val progressTo: Int,
        val actionCard: CardConfig?
    ) : QRCheckInResult()

    data class Error(
        val message: String
    ) : QRCheckInResult()
}
