/*
 * Drives the redemption confirmation screen. It builds a RedemptionContentState from the passed
 * config and exposes that state, the device roll and a countdown as StateFlows. View events become
 * navigation, analytics calls and dialog changes. The timer flow is collected from construction;
 * once its seconds count drops below zero, the redemption is marked inactive and the action button
 * is hidden. The done button goes to the success screen only if the wallet button was pressed
 * earlier, otherwise it shows a dialog whose buttons lead to the success screen or the wallet. The
 * view model registers itself as roll listener when created and unregisters when cleared.
 */
package it.quanolio.shopping.ui.redemption

import androidx.lifecycle.viewModelScope
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DefaultDialogType
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.sensor.rotation.DeviceRollListener
import it.quanolio.shopping.sensor.rotation.IDeviceRollMonitor
import it.quanolio.shopping.ui.composables.theme.red
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class RedemptionConfirmationViewModel(
    private val initialConfig: RedemptionConfirmationConfig,
    private val eventsLogger: IEventsLogger,
    private val deviceRollMonitor: IDeviceRollMonitor,
    private val storageRepository: IStorageRepository,
    timerUseCase: ITimerUseCase,
) : NavigationViewModel<RedemptionConfirmationDestinations>(), DeviceRollListener {

    /**
     * Read only by DoneButtonClicked, to choose between the success screen and the not-saved
     * dialog.
     */
    private var addToWalletClicked = false

    /**
     * With no timer the redemption starts active; with a timer, 0 or more starts active and a
     * negative value starts inactive, e.g. 30 gives true and -5 gives false.
     */
    private val _redemptionState = MutableStateFlow(
        RedemptionContentState(
            id = initialConfig.redemptionId,
            isActive = initialConfig.timer?.toInt()?.let { it >= 0 } ?: true,
            showActionButton = true,
            actionButtonText = initialConfig.buttonText,
            showCloseButton = initialConfig.timer != null,
            showTimer = initialConfig.timer != null,
            title = initialConfig.title,
            imageUrl = initialConfig.imageUrl,
            imageRatio = initialConfig.imageRatio,
            code = initialConfig.code,
            codeImageUrl = initialConfig.codeImageUrl,
            codeImageRatio = initialConfig.codeImageRatio,
            switchPaySuccessMessage = initialConfig.instructions,
            showImageCodeDialog = false,
            showWalletButton = initialConfig.googleWalletJWT != null,
        )
    )
    val redemptionState: StateFlow<RedemptionContentState> = _redemptionState

    private val _rollState: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val rollState: StateFlow<Double> = _rollState

    /**
     * Eager sharing starts collecting at construction, so updateRedemptionState sees every tick
     * even with no UI subscriber. Until the first emission the value is inactive with 0 seconds,
     * which also makes ShowImageDialogClicked do nothing.
     */
    val timerState: StateFlow<RedemptionTimerState> = timerUseCase(initialConfig.timer)
        .onEach { updateRedemptionState(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = RedemptionTimerState(
                isActive = false,
                timerSecondsCount = 0,
            )
        )

    init {
        // Paired with unregisterListener in onCleared, so the monitor stops calling back once the
        // view model is gone.
        deviceRollMonitor.registerListener(this)
    }

    private fun goToSuccessScreen() {
        // Logs the seconds count current at the moment of the click, before the id is stored and
        // navigation is emitted.
        eventsLogger.logPickedUpRewardClicked(timerState.value.timerSecondsCount)
        // A null id skips saving, but navigation to the success screen still happens.
        redemptionState.value.id?.also(storageRepository::saveRedeemedId)

        emitNavigationEvent(
            RedemptionConfirmationDestinations.SuccessScreen(
                redemptionMessage = initialConfig.successMessage,
            )
        )
    }

    private fun hideImageDialog() {
        viewModelScope.launch {
            _redemptionState.emit(
                _redemptionState.value.copy(
                    showImageCodeDialog = false,
                )
            )
        }
    }

    private fun navigateToWallet() {
        // The flag is set before the token check, so a later done click goes straight to success
        // even when no wallet screen was opened.
        addToWalletClicked = true
        initialConfig.googleWalletJWT ?: return
        emitNavigationEvent(
            RedemptionConfirmationDestinations.Wallet(
                token = initialConfig.googleWalletJWT,
            )
        )
    }

    private fun showCodeNotSavedDialog() {
        val dialogState = AlertDialogState.Shown(
            dialogType = DefaultDialogType,
            positiveButtonConfig = DialogButtonConfig.Shown(
                text = L10n(R.string.redemption_dialog_proceed),
                color = red,
            ),
            negativeButtonConfig = DialogButtonConfig.Shown(
                text = L10n(R.string.common_dialog_go_back),
            ),
            message = L10n(R.string.redemption_dialog_not_saved),
        )

        // Assigned directly, unlike the image dialog helpers, which emit from a launched
        // coroutine.
        _redemptionState.value = _redemptionState.value.copy(
            dialogState = dialogState,
        )
    }

    private fun showImageDialog() {
        viewModelScope.launch {
            _redemptionState.emit(
                _redemptionState.value.copy(
                    showImageCodeDialog = true,
                )
            )
        }
    }

    private fun updateRedemptionState(redemptionTimerState: RedemptionTimerState) {
        val currentState = _redemptionState.value
        // Only the first negative tick while still active changes the state; later ticks find
        // isActive false and do nothing. E.g. ticks 1, 0, -1 change it only at -1.
        if (redemptionTimerState.timerSecondsCount < 0 && currentState.isActive) {
            viewModelScope.launch {
                // Copies the state read before launching, so changes made between the read and
                // this emit would be overwritten.
                _redemptionState.emit(
                    currentState.copy(
                        isActive = false,
                        showActionButton = false,
                    )
                )
            }
        }
    }

    override fun onCleared() {
        // Unregisters before the base class clears its own resources.
        deviceRollMonitor.unregisterListener(this)
        super.onCleared()
    }

    override fun onRollChange(roll: Double) {
        viewModelScope.launch {
            // The roll is forwarded unchanged; the UI reads it through rollState.
            _rollState.emit(roll)
        }
    }

    fun onViewEvent(event: RedemptionConfirmationEvent) {
        when (event) {
            is RedemptionConfirmationEvent.CloseClicked ->
                emitNavigationEvent(RedemptionConfirmationDestinations.Close)

            is RedemptionConfirmationEvent.PickedUpRewardClicked -> goToSuccessScreen()

            RedemptionConfirmationEvent.WalletButtonClicked -> {
                // Logged on every click, before the token check in navigateToWallet.
                eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_SAVE_REDEMPTION)
                navigateToWallet()
            }
            // When the wallet cannot be used, the code is sent to the screenshot destination
            // instead.
            RedemptionConfirmationEvent.WalletNotAvailable -> emitNavigationEvent(
                RedemptionConfirmationDestinations.SaveScreenshot(
                    code = initialConfig.code,
                )
            )
            RedemptionConfirmationEvent.DoneButtonClicked -> {
                if (addToWalletClicked) goToSuccessScreen()
                else showCodeNotSavedDialog()
            }

            is RedemptionConfirmationEvent.DialogButtonClicked -> {
                // The dialog is dismissed first, whichever button was pressed, so it is not shown
                // again.
                _redemptionState.value = _redemptionState.value.copy(
                    dialogState = Dismissed,
                )
                when (event.dialogButtonType) {
                    // Proceeding without saving goes to the success screen without setting
                    // addToWalletClicked.
                    DialogButtonType.Positive -> {
                        eventsLogger.logClickEvent(
                            AnalyticsEvent.TypeEnum.CONTINUED_WITHOUT_SAVING_CODE
                        )
                        goToSuccessScreen()
                    }
                    DialogButtonType.Negative -> {
                        // Going back sends the user to the wallet, which sets addToWalletClicked
                        // so a later done click succeeds.
                        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.SAVED_CODE_BEFORE_CONTINUE)
                        navigateToWallet()
                    }
                }
            }

            // The image dialog opens only while the timer state reports active; otherwise the
            // click is ignored.
            RedemptionConfirmationEvent.ShowImageDialogClicked -> if (timerState.value.isActive) {
                showImageDialog()
            }

            RedemptionConfirmationEvent.HideImageDialogClicked -> hideImageDialog()
        }
    }
}
