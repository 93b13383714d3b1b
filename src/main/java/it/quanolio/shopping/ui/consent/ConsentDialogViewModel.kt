/*
 * Holds the consent dialog's toggle list in a state flow and turns user actions into navigation
 * events, analytics logs and consent updates. Each toggle switch rebuilds the list, recomputes the
 * accept-all toggle and recomputes whether every required toggle is on. On accept, a logged-in
 * user's choices go to the update use case, with loading and error shown through the delegate;
 * otherwise they are stored in the values repository and the dialog navigates straight away. On
 * cancel, a logged-in user is logged out; otherwise the dialog navigates to the cancel
 * destination. The positive button of an error dialog runs the failed action again.
 */
package it.quanolio.shopping.ui.consent

import androidx.lifecycle.viewModelScope
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo
import it.quanolio.shopping.api.model.consent.ConsentDialogResult
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.usecase.IUpdateConsentUseCase
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await

class ConsentDialogViewModel(
    consentDialogInfo: ConsentDialogInfo,
    private val eventLogger: IEventsLogger,
    private val updateConsentUseCase: IUpdateConsentUseCase,
    private val valuesRepository: IValuesRepository,
    private val authFacadeAdapter: IAuthFacadeAdapter,
    private val coroutineDispatcher: CoroutineDispatcher
) : NavigationViewModel<ConsentDialogDestinations>(), ILoadingErrorDialogDelegate {
    /**
     * Loading and error-dialog state live here; the interface members near the end of the class
     * only forward to it.
     */
    private val loadingErrorDialogDelegate = LoadingErrorDialogDelegate()

    /**
     * Ui State.
     */
    private val _uiState: MutableStateFlow<ConsentDialogState> =
        MutableStateFlow(
            ConsentDialogState(
                consentDialogInfo,
                isReady(consentDialogInfo.toggles)
            )
        )
    val uiState: StateFlow<ConsentDialogState> = _uiState.asStateFlow()

    init {
        eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.CONSENT)
    }

    /**
     * Example: [REQUIRED off, OPTIONAL on, ACCEPT_ALL off] with index 0 switched on becomes [on,
     * on, on], and the state becomes ready. The index must be the toggle's position in the current
     * list.
     */
    fun onToggleSwitched(
        toggle: ConsentDialogInfo.Toggle,
        index: Int,
        isChecked: Boolean
    ) {
        _uiState.update {
            val newList = it.consentDialogInfo.toggles.toMutableList()
            if (toggle.type != ConsentDialogInfo.Toggle.ToggleType.ACCEPT_ALL) {
                newList[index] = toggle.copy(turnedOn = isChecked)
                // The takeIf drops the -1 that indexOfFirst returns when there is no accept-all
                // toggle.
                newList.indexOfFirst { it.type == ConsentDialogInfo.Toggle.ToggleType.ACCEPT_ALL }
                    .takeIf { it >= 0 }
                    ?.let {
                        newList[it] = newList[it].copy(turnedOn = areAllEnabled(newList))
                    }
            } else {
                // Switching accept-all sets every entry, itself included, to the same value, and
                // the index is ignored.
                newList.indices.forEach { i -> newList[i] = newList[i].copy(turnedOn = isChecked) }
            }
            // This is a positional copy: the updated info first, then the readiness flag.
            it.copy(
                it.consentDialogInfo.copy(
                    _toggles = newList
                ),
                isReady(newList)
            )
        }
    }

    fun acceptClicked() {
        // The result is a snapshot of the toggles at the moment of the click.
        val consentInfo =
            ConsentDialogResult(_uiState.value.consentDialogInfo.toggles)
        if (authFacadeAdapter.isLoggedIn) {
            viewModelScope.launchSafe(
                onErrorMessage = {
                    showErrorDialog(it)
                },
                dispatcher = coroutineDispatcher
            ) {
                showLoading()
                // The await suspends until the Rx call finishes. A failure skips navigation and
                // goes to onErrorMessage.
                updateConsentUseCase.invoke(consentInfo).await()
                emitNavigationEvent(ConsentDialogDestinations.AcceptDestination)
            }
        } else {
            // A logged-out user's choices are kept in the repository rather than sent, and no
            // loading is shown.
            valuesRepository.consentSignUp = consentInfo
            emitNavigationEvent(ConsentDialogDestinations.AcceptDestination)
        }
    }

    fun cancelClicked() {
        // The dismissal is logged on both paths.
        eventLogger.logDismissedPrivacyDialog()
        if (authFacadeAdapter.isLoggedIn) {
            showLoading()
            // On failure, loading is cleared and a SIGN_OUT_ERROR dialog appears, whose positive
            // button calls cancelClicked again. Nothing here navigates on success.
            authFacadeAdapter.logOutAndRestart(
                doOnError = {
                    dismissLoading()
                    showErrorDialog(
                        L10n(R.string.consent_sign_out_failed),
                        ConsentErrorDialogType.SIGN_OUT_ERROR
                    )
                }
            )
        } else {
            emitNavigationEvent(ConsentDialogDestinations.CancelDestination)
        }
    }

    fun openUrl(
        buttonName: String,
        url: String,
        isHandled: Boolean
    ) {
        // isHandled is passed on as the destination's external flag.
        emitNavigationEvent(
            ConsentDialogDestinations.BrowserDestination(
                url = url,
                external = isHandled
            )
        )
        eventLogger.logConsentUrlClicked(
            consentTitle = buttonName,
            consentUrl = url
        )
    }

    fun dialogButtonClicked(
        dialogType: DialogType,
        dialogButtonType: DialogButtonType
    ) {
        // The dialog closes for every button. Only Positive reruns an action, and other dialog
        // types match no branch.
        dismissErrorDialog()
        if (dialogButtonType == DialogButtonType.Positive) {
            when (dialogType) {
                ConsentErrorDialogType.SIGN_OUT_ERROR -> {
                    cancelClicked()
                }
                ErrorDialogTypes.SERVER_ERROR -> {
                    acceptClicked()
                }
            }
        }
    }

    /**
     * When there are no non-accept-all toggles, the result is true, so accept-all reads as on.
     */
    private fun areAllEnabled(list: List<ConsentDialogInfo.Toggle>): Boolean {
        return list.filter { it.type != ConsentDialogInfo.Toggle.ToggleType.ACCEPT_ALL }
            .let {
                if (it.isEmpty()) {
                    true
                } else {
                    it.all {
                        it.turnedOn
                    }
                }
            }
    }

    /**
     * With no REQUIRED toggles the dialog is ready; for example, [OPTIONAL off] gives true.
     */
    private fun isReady(list: List<ConsentDialogInfo.Toggle>): Boolean {
        return list.filter { it.type == ConsentDialogInfo.Toggle.ToggleType.REQUIRED }.let {
            if (it.isEmpty()) true
            else it.all {
                it.turnedOn
            }
        }
    }

    override val errorDialogState: StateFlow<AlertDialogState>
        get() = loadingErrorDialogDelegate.errorDialogState

    override val loadingState: StateFlow<Boolean>
        get() = loadingErrorDialogDelegate.loadingState

    override fun showErrorDialog(message: String, dialogType: DialogType) =
        loadingErrorDialogDelegate.showErrorDialog(message, dialogType)

    override fun dismissErrorDialog() = loadingErrorDialogDelegate.dismissErrorDialog()

    override fun showLoading() = loadingErrorDialogDelegate.showLoading()

    override fun dismissLoading() = loadingErrorDialogDelegate.dismissLoading()

    override fun onCleared() {
        super.onCleared()
        // Pairs with the screen-start log in init.
        eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.CONSENT)
    }
}
