/*
 * Drives the reward details screen. A DataLoaded event stores the reward and publishes a content
 * state built by createContentState, and a completed swipe opens a confirmation dialog chosen by
 * the reward's kind. Dialog button clicks first hide every dialog, then either start a redemption
 * or collapse the swipe button and log the cancellation. Redemptions run through redeemReward
 * under compositeDisposable: they show a loading dialog, then navigate on success or show an error
 * dialog on failure. Content and dialog state reach the view through two separate LiveData
 * streams. Every handler except DataLoaded reads currentReward, so DataLoaded must arrive first.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogState
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.reward.IRedeemRewardUseCase
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.IEventsLogger

@Suppress("LongParameterList")
internal class RewardDetailsContentViewModel(
    private val redeemReward: IRedeemRewardUseCase,
    private val createContentState: ICreateRewardDetailsContentStateUseCase,
    private val getString: IGetStringUseCase,
    private val eventsLogger: IEventsLogger,
    private val organizationRepository: IOrganizationRepository,
    private val compositeDisposable: CompositeDisposable,
    private val isPointsEnabled: Boolean,
) : NavigationViewModel<RewardDetailsDestinations>() {
    /**
     * Written only through emitContentState. collapseSwipeButton copies its current value, so the
     * swipe button can be collapsed only after some content has been delivered.
     */
    private val _contentLiveData = MutableLiveData<RewardDetailsContentState>()
    val contentLiveData: LiveData<RewardDetailsContentState>
        get() = _contentLiveData

    /**
     * Holds at most one visible dialog at a time, because emitDialogState sets a single dialog
     * field per emission.
     */
    private val _dialogsLiveData = MutableLiveData<RewardDetailsDialogsState>()
    val dialogsLiveData: LiveData<RewardDetailsDialogsState>
        get() = _dialogsLiveData

    /**
     * Ids of rewards redeemed during this ViewModel's lifetime, kept in memory only. If the
     * redemption of reward 42 succeeded and reward 42 is loaded again, its content is built with
     * isRedeeming = true.
     */
    private val redeemedRewardsIds = mutableSetOf<Int>()

    /**
     * Set by updateContent; reading it before the first DataLoaded event throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentReward: RowItem.Reward

    @Suppress("CyclomaticComplexMethod")
    fun onViewEvent(event: RewardDetailsContentEvent) {
        when (event) {
            is RewardDetailsContentEvent.DataLoaded -> updateContent(event.data)
            RewardDetailsContentEvent.SwipeDone ->
                when {
                    // Switch pay is tested before playground, so a reward that reports both gets
                    // the switch pay code dialog.
                    currentReward.isSwitchPay() -> showSwitchPayRedemptionDialog()
                    currentReward.isPlaygroundDisplay() -> showPlaygroundRedemptionDialog()
                    else -> showRegularRedemptionDialog()
                }
            is RewardDetailsContentEvent.AlertDialogButtonClicked -> {
                // Hiding happens before any branch, so every button on every alert, including the
                // OK button of the ERROR dialog, dismisses it. Only REGULAR_REDEMPTION does
                // further work.
                hideAllDialogs()
                when (event.dialogType) {
                    RewardDetailsAlertDialogs.REGULAR_REDEMPTION ->
                        when (event.dialogButtonType) {
                            DialogButtonType.Positive -> attemptRedemption(
                                RedemptionRequestType.Regular(currentReward),
                            )
                            DialogButtonType.Negative -> {
                                collapseSwipeButton()
                                eventsLogger.logCanceledRedemption(currentReward)
                            }
                        }
                }
            }
            is RewardDetailsContentEvent.NumberInputDialogButtonClicked -> {
                hideAllDialogs()
                when (event.dialogType) {
                    RewardDetailsInputDialogs.SWITCH_PAY_REDEMPTION ->
                        when (event.dialogButtonType) {
                            // The entered number is checked locally against the reward's code
                            // before any request is sent.
                            DialogButtonType.Positive -> attemptSwitchPayRedemption(event)
                            DialogButtonType.Negative -> {
                                collapseSwipeButton()
                                eventsLogger.logCanceledRedemption(currentReward)
                            }
                        }
                    RewardDetailsInputDialogs.PLAYGROUND_REDEMPTION ->
                        when (event.dialogButtonType) {
                            // For playground rewards, the number the user typed travels with the
                            // request instead of being checked here.
                            DialogButtonType.Positive -> attemptRedemption(
                                RedemptionRequestType.Playground(currentReward, event.numberInput),
                            )
                            DialogButtonType.Negative -> {
                                collapseSwipeButton()
                                eventsLogger.logCanceledRedemption(currentReward)
                            }
                        }
                }
            }
        }
    }

    private fun updateContent(currentReward: RowItem.Reward) {
        this.currentReward = currentReward
        emitContentState(
            createContentState(
                reward = currentReward,
                isRedeeming = redeemedRewardsIds.contains(currentReward.id),
                isPointsEnabled = isPointsEnabled,
            ),
        )
    }

    /**
     * Rebuilds the state with only isExpanded cleared, so the slider returns to its start after a
     * cancel or a failure. If no content state has been delivered yet, it does nothing.
     */
    private fun collapseSwipeButton() {
        _contentLiveData.value?.let { contentState ->
            emitContentState(
                contentState.copy(
                    swipeButtonState = contentState.swipeButtonState.copy(
                        isExpanded = false,
                    ),
                ),
            )
        }
    }

    /**
     * The loading dialog appears when the request is subscribed. A success hides it and navigates,
     * while an error replaces it with the error dialog. The disposable is kept so that onCleared
     * can stop a pending request.
     */
    private fun attemptRedemption(type: RedemptionRequestType) {
        compositeDisposable.add(
            redeemReward(type)
                .doOnSubscribe { showLoadingDialog() }
                .doOnSuccess { result ->
                    when (result) {
                        is RedemptionResponse.RedemptionSuccess -> {
                            // Uses currentReward as it is when the response arrives, which marks
                            // that reward as redeeming the next time its content is rebuilt.
                            redeemedRewardsIds.add(currentReward.id)
                            hideAllDialogs()
                            emitNavigationEvent(destination(result.redemption))
                        }
                        is RedemptionResponse.RedemptionError -> {
                            collapseSwipeButton()
                            showErrorDialog(result.errorTitle, result.errorMessage)
                        }
                    }
                }
                .subscribeSafe(),
        )
    }

    private fun attemptSwitchPayRedemption(
        clicked: RewardDetailsContentEvent.NumberInputDialogButtonClicked,
    ) {
        val code = clicked.numberInput
        val correctCode = currentReward.switchPayCode

        // Example: with switchPayCode 1234, input 1234 sends a SwitchPay request, while input 1243
        // sends nothing and shows the wrong-code dialog.
        if (code == correctCode) {
            attemptRedemption(RedemptionRequestType.SwitchPay(currentReward))
        } else {
            collapseSwipeButton()
            showErrorDialog(
                errorTitle = L10n(R.string.shopping_rewards_switch_pay_wrong_code_title),
                errorMessage = L10n(R.string.shopping_rewards_switch_pay_wrong_code_message),
            )
        }
    }

    /**
     * Only the SUCCESS destination goes to the success screen, carrying just its message; every
     * other destination passes the whole redemption to the confirmation screen.
     */
    private fun destination(active: RedemptionActive): RewardDetailsDestinations =
        when (active.destination) {
            RedemptionActive.Destination.SUCCESS ->
                RewardDetailsDestinations.SuccessScreen(redemptionMessage = active.successMessage)
            else -> RewardDetailsDestinations.RedemptionConfirmation(active)
        }

    /**
     * postValue lets background callbacks emit state. If several posts happen before the main
     * thread runs, only the last one is delivered.
     */
    private fun emitContentState(state: RewardDetailsContentState) =
        _contentLiveData.postValue(state)

    /**
     * Each branch builds a fresh state holding one dialog, so showing any dialog replaces whatever
     * was shown before.
     */
    private fun emitDialogState(state: DialogState) {
        _dialogsLiveData.postValue(
            when (state) {
                is ProgressDialogState -> RewardDetailsDialogsState(loadingDialog = state)
                is AlertDialogState -> RewardDetailsDialogsState(alertDialog = state)
                is NumberInputDialogState -> RewardDetailsDialogsState(numberInputDialog = state)
            },
        )
    }
    private fun hideAllDialogs() {
        // Posts the shared empty state directly instead of going through emitDialogState.
        _dialogsLiveData.postValue(RewardDetailsDialogsState.noDialogs)
    }

    private fun showLoadingDialog() {
        emitDialogState(ProgressDialogState.Shown)
    }

    private fun showErrorDialog(errorTitle: String, errorMessage: String) {
        emitDialogState(
            AlertDialogState.Shown(
                RewardDetailsAlertDialogs.ERROR,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_ok)),
                title = errorTitle,
                message = errorMessage,
            ),
        )
    }

    private fun showPlaygroundRedemptionDialog() {
        return emitDialogState(
            NumberInputDialogState.Shown(
                RewardDetailsInputDialogs.PLAYGROUND_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_redeem)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_cancel)),
                title = L10n(R.string.shopping_rewards_switch_pay_redemption_code_title),
                message = L10n(R.string.shopping_rewards_switch_pay_redemption_code_message),
            ),
        )
    }

    private fun showSwitchPayRedemptionDialog() {
        return emitDialogState(
            NumberInputDialogState.Shown(
                RewardDetailsInputDialogs.SWITCH_PAY_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_redeem)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_cancel)),
                title = L10n(R.string.shopping_rewards_switch_pay_redemption_code_title),
                message = L10n(R.string.shopping_rewards_switch_pay_redemption_code_message),
            ),
        )
    }

    /**
     * Title and message come from the reward itself, unlike the number-input dialogs, which use
     * fixed string resources.
     */
    private fun showRegularRedemptionDialog() {
        return emitDialogState(
            AlertDialogState.Shown(
                dialogType = RewardDetailsAlertDialogs.REGULAR_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_redeem)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.shopping_general_cancel)),
                title = currentReward.confirmationTitle,
                message = currentReward.confirmationMessage,
            ),
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending redemptions so their callbacks stop posting to this cleared ViewModel.
        // Unlike dispose, clear leaves the container usable.
        compositeDisposable.clear()
    }
}
