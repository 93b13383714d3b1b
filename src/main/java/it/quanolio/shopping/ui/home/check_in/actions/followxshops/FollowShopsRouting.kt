/*
 * Opens the reward success screen with the given title, message and card config, then finishes the
 * current activity. When relatedContext is null, nothing happens.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

internal class FollowShopsRouting : BaseRxRouting<Activity>(), FollowShopsContract.Routing {

    override fun goToActionRewardSuccessScreen(
        title: String,
        message: String,
        rewardCardConfig: RowRewardCardConfig
    ) {
        relatedContext?.run {
            startActivity(
                ActionRewardSuccessScreenActivity.newIntent(
                    context = this,
                    successTitle = title,
                    successMessage = message,
                    itemCard = rewardCardConfig
                )
            )
            // The activity finishes after the new screen is started, so back navigation skips the
            // follow-shops screen.
            finish()
        }
    }
}
