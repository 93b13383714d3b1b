/*
 * Implements the actions-modal Interactor by delegating to Koin-injected services: guest,
 * organization and stored-value repositories, the auth adapter, the location-permission checker,
 * the Bluetooth and check-in managers, and an events logger. Queries read current state on each
 * call and fall back to false or zero when no guest or organization is stored. Commands forward to
 * the managers. Logging methods record analytics through either the injected logger or the static
 * Events helpers.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import org.koin.core.component.KoinComponent
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import android.os.Build

import io.reactivex.Observable

import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.ui.tiers.hasTier
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.bluetooth.IBluetoothManager
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.inject

class ActionsModalInteractor :
    BaseRxInteractor(), ActionsModalContract.Interactor, KoinComponent {

  /**
   * Each dependency is resolved from Koin lazily on first access, so constructing the interactor
   * does not itself resolve any of them.
   */
  private val eventsFacade: IEventsLogger by inject()
  private val locationPermissionsChecker: ILocationPermissionsChecker by inject()
  private val checkInManager: IBluetoothCheckInManager by inject()
  private val bluetoothManager: IBluetoothManager by inject()
  private val organizationRepository: IOrganizationRepository by inject()
  private val guestRepository: IGuestRepository by inject()
  private val authFacade: IAuthFacadeAdapter by inject()
  private val valuesRepository: IValuesRepository by inject()

  /**
   * This is a getter, not a stored value, so every use fetches the organization again and sees
   * changes made after construction.
   */
  private val org get() = organizationRepository.getOrganization()
  override val allLocationPermissionsList: List<Permission>
    get() = AppStrategiesFactory.instance.permissionsStrategy.locationPermissions

  /**
   * Unlike the getters around it, this is evaluated once when the interactor is created, so a
   * later change to newLoyalty does not reach an existing instance.
   */
  private val isSupportLoyalty = !AppStrategiesFactory.instance.newLoyalty

  override val points: Int
    get() {
      val guest = guestRepository.getLocalGuest()
      // A stored guest with balance 120 gives 120, and no local guest gives 0.
      return guest?.balance ?: 0
    }

  override fun observeCheckIns(): Observable<RegionCheckInResult> = checkInManager.observeCheckIns()
  override fun hasTiers(): Boolean = guestRepository.getLocalGuest()?.hasTier() ?: false
  override fun hasWallet(): Boolean = AppStrategiesFactory.instance.shouldShowWallet
  /**
   * A missing organization means no receipts, and isQREnabled below applies the same false
   * fallback through org.
   */
  override fun hasReceipts(): Boolean = organizationRepository.getOrganization()?.hasReceipts ?: false
  override fun isSupportLoyalty(): Boolean = isSupportLoyalty
  override fun isQREnabled() = org?.hasQrCodes ?: false
  override fun isSignedIn(): Boolean = authFacade.isLoggedIn

  override fun hasRequiredLocationPermissions(): Boolean =
      locationPermissionsChecker.hasRequiredLocationPermissions()

  override fun isLocationServicesEnabled(): Boolean =
      locationPermissionsChecker.isLocationServiceEnabled()

  override fun logCheckInClick() {
    eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_CHECKIN_BUTTON)
  }

  override fun logPointBalanceClick() {
    eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_POINT_BALANCE)
  }

  /**
   * This inverts the stored flag: it is true until pblOnboardingDone sets pblOnboardingShown, then
   * false while the repository keeps that value.
   */
  override fun showPblOnboarding(): Boolean = !valuesRepository.pblOnboardingShown

  override fun startScanning() {
    checkInManager.startScanning()
  }

  override fun stopScanning() {
    checkInManager.stopScanning()
  }

  override fun pblOnboardingDone() {
    valuesRepository.pblOnboardingShown = true
  }

  override fun logStatusScanQRClicked(screen: AnalyticsEvent.ScreenEnum) {
    Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SCAN_CODE, screen)
  }

  /**
   * This is true only when Bluetooth is off and the device runs API 33 (TIRAMISU) or newer. On
   * older versions it is false even with Bluetooth off.
   */
  override fun shouldShowEnableBluetoothPrompt(): Boolean =
      !bluetoothManager.isBluetoothEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

  override fun enableBluetooth() {
    // Checking first means an adapter that is already on gets no enable request.
    if (!bluetoothManager.isBluetoothEnabled()) {
      bluetoothManager.enableBluetooth()
    }
  }

  override fun logClickedActionTrigger(
          actionTriggerType: TriggerType,
          actionTriggerTitle: String,
          screen: AnalyticsEvent.ScreenEnum
  ) {
    // The trigger type is logged as its toString() text, so the recorded value depends on how
    // TriggerType renders as a string.
    Events.clickedActionTrigger(actionTriggerType.toString(), actionTriggerTitle, screen)
  }

  override fun logClickedQuickAccessButton(
          actionTriggerType: TriggerType,
          actionTriggerTitle: String
  ) {
    Events.clickedQuickAccessButton(actionTriggerType.toString(), actionTriggerTitle)
  }

  override fun logCheckInSuccess() {
    eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_SUCCEEDED)
  }

  override fun logCheckInTimedOut() {
    eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_TIMED_OUT)
  }
}
