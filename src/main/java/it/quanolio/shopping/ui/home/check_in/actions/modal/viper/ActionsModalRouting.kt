/*
 * Routes navigation requests from the actions modal to other screens and dialogs, using
 * relatedContext, the Activity held by the base routing. Every method does nothing while
 * relatedContext is null. Full screens are started with startActivity. Dialogs are shown on the
 * Activity's supportFragmentManager, which needs the Activity to be an AppCompatActivity. Gson is
 * resolved from Koin on first use and turns a DynamicField into JSON for the profile dialog.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.completeprofile.CompleteProfileModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.receipt.status.ReceiptStatusActivity
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.util.events.AnalyticsEvent

@StabilityInferred(parameters = 0)
class ActionsModalRouting :
    BaseRxRouting<Activity>(), ActionsModalContract.Routing, KoinComponent {
    // Gson is resolved lazily from the component's scope, or from the root scope of its container
    private val gson: Gson by lazy(KoinPlatformTools.defaultLazyMode()) {
        // This class implements only KoinComponent, not KoinScopeComponent, so the root scope
        // branch is the one taken.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Gson>(Gson::class, null, null)
    }

    override fun goToYourReceipts() {
        // Inside run the receiver is the non-null Activity, so startActivity is called on it.
        relatedContext?.run {
            startActivity(
                Intent(relatedContext, ReceiptStatusActivity::class.java)
            )
        }
    }

    override fun goToPointHistory() {
        relatedContext?.run {
            startActivity(
                Intent(relatedContext, PointHistoryActivity::class.java)
            )
        }
    }

    override fun goToFollowShops(earnBonusPoint: Int?, title: String) {
        relatedContext?.run {
            startActivity(
                Intent(relatedContext, FollowShopsActivity::class.java).apply {
                    // earnBonusPoint may be null and is put into the extras as it is.
                    putExtra("extra_goal", earnBonusPoint)
                    putExtra("extra_title", title)
                }
            )
        }
    }

    override fun goToCompleteProfile(dynamicField: DynamicField, screenEnum: AnalyticsEvent.ScreenEnum) {
        // The TypeToken gives Gson the exact DynamicField type, so the dialog receives a JSON
        // string rather than the object.
        val type = object : TypeToken<DynamicField>() {}.type
        relatedContext?.run {
            // The cast throws ClassCastException if the Activity is not an AppCompatActivity. The
            // tag string names the dialog fragment in the manager.
            CompleteProfileModalDialog.newInstance(
                serializedField = gson.toJson(dynamicField, type),
                screenEnum = screenEnum
            )
                .show((this as AppCompatActivity).supportFragmentManager, "CompleteProfileModalDialog")
        }
    }

    override fun openQRProgressModal(
        progress: Progress,
        title: String,
        screenEnum: AnalyticsEvent.ScreenEnum,
        cardConfig: CardConfig?
    ) {
        relatedContext?.run {
            // cardConfig is nullable and is passed on unchanged.
            QRProgressModalDialog.newInstance(
                title,
                progress,
                screenEnum,
                cardConfig
            ).show(
                (this as AppCompatActivity).supportFragmentManager,
                "QRProgressModalDialog"
            )
        }
    }

    override fun goToActionRewardSuccessScreen(
        title: String,
        message: String,
        rewardCardConfig: RowRewardCardConfig
    ) {
        relatedContext?.run {
            // The Intent comes from the success screen's own factory, with the Activity as its
            // context.
            startActivity(
                ActionRewardSuccessScreenActivity.newIntent(this, title, message, rewardCardConfig)
            )
        }
    }
}
