/*
 * Defines the VIPER contract for the check-in actions modal. The View turns user input into an
 * ActionsModalEvents stream and renders content, loading, success and error states. The Interactor
 * answers sign-in, permission, feature and balance queries, starts and stops check-in scanning and
 * logs analytics. The Routing opens other screens from an Activity. Module's companion supplies
 * the Interactor and Routing, defaulting to the concrete classes.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.events.AnalyticsEvent

interface ActionsModalContract {
  class Module {

    /**
     * Each accessor returns what getInteractor() or getRouting() from BaseModule yields. Only when
     * that is null does it build a new ActionsModalInteractor or ActionsModalRouting, so a preset
     * instance takes precedence over the default.
     */
    companion object : BaseModule<Interactor, Routing>() {
      override fun interactor(): Interactor = getInteractor() ?: ActionsModalInteractor()
      override fun routing(): Routing = getRouting() ?: ActionsModalRouting()
    }
  }

  /**
   * Routing is bound to an Activity, and getRelatedContext may return null when none is attached.
   */
  interface Routing : ViperRxRouting<Activity> {
    override fun getRelatedContext(): Activity?
    fun goToCompleteProfile(dynamicField: DynamicField, screenEnum: AnalyticsEvent.ScreenEnum)
    override fun isContextAttached(): Boolean
    fun goToPointHistory()
    fun goToYourReceipts()
    /**
     * earnBonusPoint may be null. title is always required.
     */
    fun goToFollowShops(earnBonusPoint: Int?, title: String)
    fun goToActionRewardSuccessScreen(
            title: String,
            message: String,
            rewardCardConfig: RowRewardCardConfig
    )

    /**
     * cardConfig is nullable, so the QR progress modal can be opened without a card.
     */
    fun openQRProgressModal(
            progress: Progress,
            title: String,
            screenEnum: AnalyticsEvent.ScreenEnum,
            cardConfig: CardConfig?
    )
  }

  interface View : ViperView {
    override fun getArgs(): Bundle?
    override fun getContext(): Context
    /**
     * All user actions in the modal arrive on this one stream, so the consumer subscribes to it
     * rather than taking separate callbacks.
     */
    val uiEvents: Observable<ActionsModalEvents>

    /**
     * isSupportLoyalty chooses the support layout (title, actions and an info button) over the
     * full modal with points, receipts and the quick-access button.
     */
    fun presentContent(state: ActionsModalState, isSupportLoyalty: Boolean)
    fun hideActions()
    fun dismissDialog()
    fun showCheckInSuccess(message: String)
    fun showCheckInLongLoading(message: String?)
    fun showCheckInLoading()
    fun showError(isFatal: Boolean, message: String)
    /**
     * Takes a list so several permissions can be requested together, such as those in
     * Interactor.allLocationPermissionsList.
     */
    fun requestPermissions(permissions: List<Permission>)
    fun requestEnablingLocationServices()
    fun launchGoogleScanner()
    fun goToScanQR()
    fun goToSignIn()
    fun goToPblOnboarding()
    fun enableBluetooth()
  }

  interface Interactor : ViperRxInteractor {
    /**
     * Check-in results arrive asynchronously as a stream, while scanning itself is switched by
     * startScanning and stopScanning.
     */
    fun observeCheckIns(): Observable<RegionCheckInResult>
    /**
     * This is a plain value read on demand, not a stream, so callers must read it again to see a
     * change.
     */
    val points: Int
    val allLocationPermissionsList: List<Permission>

    fun hasTiers(): Boolean
    fun hasWallet(): Boolean
    fun hasReceipts(): Boolean
    fun isSupportLoyalty(): Boolean
    fun isQREnabled(): Boolean
    fun isSignedIn(): Boolean
    fun hasRequiredLocationPermissions(): Boolean
    fun isLocationServicesEnabled(): Boolean
    fun logCheckInClick()
    fun logPointBalanceClick()

    /**
     * Returns whether the onboarding still needs showing, and pblOnboardingDone records it as
     * shown.
     */
    fun showPblOnboarding(): Boolean
    fun startScanning()
    fun stopScanning()
    fun pblOnboardingDone()
    fun logStatusScanQRClicked(screen: AnalyticsEvent.ScreenEnum)
    fun shouldShowEnableBluetoothPrompt(): Boolean
    fun enableBluetooth()
    fun logClickedActionTrigger(
            actionTriggerType: TriggerType,
            actionTriggerTitle: String,
            screen: AnalyticsEvent.ScreenEnum
    )

    fun logClickedQuickAccessButton(
            actionTriggerType: TriggerType,
            actionTriggerTitle: String
    )

    fun logCheckInSuccess()
    fun logCheckInTimedOut()
  }
}
