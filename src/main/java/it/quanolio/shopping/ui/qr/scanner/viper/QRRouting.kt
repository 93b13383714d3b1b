/*
 * Turns the QR scanner's outcomes into navigation from whichever activity is attached to the
 * routing. Each route either closes it, swaps it for a success screen, hands a progress result
 * back to the screen that started it, or opens the list of places where codes can be found.
 * relatedContext is read again on every call, so a route taken after the activity is gone just
 * returns. Only goToFindCodes leaves the scanner running beneath the new screen; every other route
 * ends with finish().
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.celebration.screen.QrSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Every route does nothing when no activity is attached. The success screens replace the scanner,
 * so Back from them does not return to it.
 */
class QRRouting : BaseRxRouting<Activity>(), QRContract.Routing {

    override fun closeActivity() {
        relatedContext?.finish()
    }

    override fun goToQRSuccessScreen(message: String) {
        relatedContext?.run {
            startActivity(QrSuccessScreenActivity.newIntent(this, message))
            finish()
        }
    }

    /**
     * The caller (QRProgressModalDialog or the More tab) reads the new progress from the result
     * under the keys QRProgressModalDialog declares.
     */
    override fun closeAndUpdateProgressModal(
        actionName: String,
        progress: Progress,
        actionCard: CardConfig?
    ) {
        // setResult comes before finish() because the result is handed to the caller when the
        // activity finishes. actionCard may be null, and its extra is then stored as null.
        relatedContext?.run {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(QRProgressModalDialog.UPDATED_PROGRESS_KEY, progress)
                    .putExtra(QRProgressModalDialog.ACTION_NAME_KEY, actionName)
                    .putExtra(QRProgressModalDialog.ACTION_CARD_KEY, actionCard)
            )
            finish()
        }
    }

    override fun goToActionRewardSuccessScreen(
        title: String,
        message: String,
        rewardConfig: RowRewardCardConfig
    ) {
        relatedContext?.run {
            startActivity(ActionRewardSuccessScreenActivity.newIntent(this, title, message, rewardConfig))
            finish()
        }
    }

    /**
     * Unlike the other routes, this one does not finish the scanner. The title is read from
     * resources at call time, and SCANNER names the source screen for analytics.
     */
    override fun goToFindCodes(cards: List<CardConfig>) {
        relatedContext?.let {
            ExpandableListActivity.start(
                it,
                it.getString(R.string.qr_scanner_where_to_find_codes),
                AnalyticsEvent.ScreenEnum.SCANNER,
                cards
            )
        }
    }
}
