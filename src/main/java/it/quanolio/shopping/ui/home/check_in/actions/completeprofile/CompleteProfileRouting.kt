/*
 * Navigation for the complete-profile action, run from the attached Activity. It can reopen the
 * actions modal for an analytics screen, or launch the reward success screen with a title, message
 * and reward card config.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.util.events.AnalyticsEvent

class CompleteProfileRouting : BaseRxRouting<Activity>(), CompleteProfileContract.Routing {

    override fun backToActions(screenEnum: AnalyticsEvent.ScreenEnum) {
        // Both routes do nothing when no context is attached. This route also casts the context to
        // AppCompatActivity, because it needs that activity's supportFragmentManager.
        relatedContext?.let {
            val modal = ActionsModalDialog.newInstance(screenEnum)
            modal.show((it as AppCompatActivity).supportFragmentManager, modal.tag)
        }
    }

    override fun goToActionRewardSuccessScreen(
            title: String,
            message: String,
            rewardCardConfig: RowRewardCardConfig
    ) {
        relatedContext?.let {
            it.startActivity(ActionRewardSuccessScreenActivity.newIntent(
                    it, title, message, rewardCardConfig
            ))
        }
    }

}
