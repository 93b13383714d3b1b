/*
 * Drives the activity details screen. A DataLoaded event stores the activity and posts a content
 * state. Later button and dialog events choose between opening an external link, asking the user
 * to sign in, confirming a points cost, or signing up. Content and dialogs go out on two separate
 * LiveData streams, each written with postValue so background threads can post to them.
 * currentActivity is assigned only in updateContentState, so a DataLoaded event must arrive before
 * any button or dialog event. Sign-up requests are held in the shared CompositeDisposable, which
 * onCleared clears.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.activity.IFormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.ISignUpForActivityUseCase
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import it.quanolio.shopping.util.subscribeSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class ActivityDetailsContentViewModel(
    private val isUserSignedIn: IUserSignedInUseCase,
    private val signUpForActivity: ISignUpForActivityUseCase,
    private val getFormattedDescription: IFormatActivityDescriptionUseCase,
    private val eventsLogger: IEventsLogger,
    private val getString: IGetStringUseCase,
    private val getBalanceUseCase: IGetBalanceUseCase,
    private val consumerApi: ConsumerApi,
    private val compositeDisposable: CompositeDisposable
) : NavigationViewModel<ActivityDetailsContentDestinations>() {

    /**
     * Reading this before the first DataLoaded throws UninitializedPropertyAccessException.
     */
    private lateinit var currentActivity: RowItem.Activity
    /**
     * Blocks overlapping sign-up requests: set when the request is subscribed and cleared when it
     * terminates, whether it succeeds or fails.
     */
    private var isAttemptingSigningUp: Boolean = false
    /**
     * Nothing sets this back to false, so once it is true every later DataLoaded, whatever its id,
     * fetches from the API.
     */
    private var shouldReloadContent: Boolean = false

    private val _contentLiveData = MutableLiveData<ActivityDetailsContentState>()
    val contentLiveData: LiveData<ActivityDetailsContentState> = _contentLiveData

    private val _dialogsLiveData = MutableLiveData<ActivityDetailsDialogsState>()
    val dialogsLiveData: LiveData<ActivityDetailsDialogsState> = _dialogsLiveData

    /**
     * Ids signed up while this ViewModel lives, so the button turns Disabled even while the
     * activity's isAlreadySignedUp flag is still false.
     */
    private val signedUpActivitiesIds = mutableSetOf<Int>()

    private fun attemptSignUp() {
        // A second tap while a request is pending does nothing.
        if (!isAttemptingSigningUp) {
            val request = signUpForActivity
                    .invoke(currentActivity)
                    .doOnSubscribe {
                        // Done in doOnSubscribe so the flag and the loading dialog appear only
                        // once the request has actually started.
                        isAttemptingSigningUp = true
                        showLoadingDialog()
                    }
                    .doOnTerminate { isAttemptingSigningUp = false }

            // On success the id is recorded before updateContentState, so getActionButtonState
            // sees it and returns Disabled, and the success dialog replaces the loading dialog. On
            // failure the network error message is shown instead.
            compositeDisposable.add(
                request.subscribeSafe(
                        { signedUpActivitiesIds.add(currentActivity.id); updateContentState(it); showSuccessDialog() },
                        { showErrorDialog(it.getNetworkError().message) }
                )
            )
        }
    }

    /**
     * Priority order: a non-blank external link wins even when sign-up is off, then no sign-up
     * hides the button, then the button is enabled unless the user is already signed up by flag or
     * by the local id set.
     */
    private fun getActionButtonState(): ActionButtonState {
        val hasSignUp = currentActivity.hasSignUp
        val canSignUp = !currentActivity.isAlreadySignedUp && !signedUpActivitiesIds.contains(currentActivity.id)

        return when {
            currentActivity.externalLink.isBlank().not() -> {
                ActionButtonState.Enabled(L10n(R.string.generic_activity_details_action_button_open_external_link))
            }
            !hasSignUp -> ActionButtonState.Hidden
            canSignUp -> ActionButtonState.Enabled(L10n(R.string.activity_details_sign_up_title))
            else -> ActionButtonState.Disabled(L10n(R.string.activity_details_title_already_signed_up))
        }
    }

    private fun hideAllDialogs() {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState.noDialogs)
    }

    private fun loadContent(activity: RowItem.Activity) {
        // Once the same activity is delivered again, it is fetched fresh from the API from then on
        if (::currentActivity.isInitialized && activity.id == currentActivity.id) {
            shouldReloadContent = true
        }

        if (shouldReloadContent) {
            // Runs on Dispatchers.Default, which is why every LiveData write here goes through
            // postValue.
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    // The loading dialog stays up until the update succeeds. If the call fails,
                    // the error dialog replaces it instead.
                    showLoadingDialog()
                    val updatedActivity = consumerApi
                            .getActivity(activity.id)
                            .await()
                    updateContentState(updatedActivity)
                    hideAllDialogs()
                } catch (exception: Exception) {
                    showErrorDialog(exception.getNetworkError().message)
                }
            }
        } else {
            updateContentState(activity)
        }
    }

    /**
     * Only reached with a positive cost. For a cost of 5, both the number 5 and the plural form
     * for Counted(5) are passed into the message.
     */
    private fun showConfirmationDialog(cost: Int) {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState(AlertDialogState.Shown(
                ActivityDetailsDialogs.CONFIRMATION,
                DialogButtonConfig.Shown(L10n(R.string.activity_sign_up_confirm_title)),
                DialogButtonConfig.Shown(L10n(R.string.generic_cancel)),
                message = getString(R.string.activity_details_confirm_spending_content, cost, getString(PluralWord.Points, PluralType.Counted(cost))),
                title = L10n(R.string.activity_details_confirm_spending_title)
        )))
    }

    private fun showErrorDialog(message: String) {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState(AlertDialogState.Shown(
                ActivityDetailsDialogs.ERROR,
                DialogButtonConfig.Shown(L10n(R.string.generic_ok)),
                message = message,
                title = L10n(R.string.generic_error_title)
        )))
    }

    private fun showLoadingDialog() {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState(loadingDialog = ProgressDialogState.Shown))
    }

    /**
     * Uses the SIGN_UP type so this dialog's button clicks land in the SIGN_UP branch of
     * onViewEvent.
     */
    private fun showSignInDialog() {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState(ActivityDetailsDialogs.SIGN_UP.toSignInDialogState()))
    }

    private fun showSuccessDialog() {
        _dialogsLiveData.postValue(ActivityDetailsDialogsState(AlertDialogState.Shown(
                ActivityDetailsDialogs.SUCCESS,
                DialogButtonConfig.Shown(L10n(R.string.generic_ok)),
                message = L10n(R.string.activity_details_sign_up_success_message),
                title = L10n(R.string.activity_details_sign_up_success_title)
        )))
    }

    /**
     * Assigns currentActivity first because getActionButtonState reads it while this state is
     * being built.
     */
    private fun updateContentState(activity: RowItem.Activity) {
        currentActivity = activity
        val cost = activity.cost
        _contentLiveData.postValue(ActivityDetailsContentState(
                activity.thumbnail,
                activity.name,
                activity.date,
                activity.limits,
                when {
                    // A null, zero or negative cost gives null, so no cost is shown. For example,
                    // 3 becomes "3 " followed by the plural word for Counted(3).
                    cost != null && cost > 0 -> "$cost ${getString(PluralWord.Points, PluralType.Counted(cost))}"
                    else -> null
                },
                getFormattedDescription(activity),
                getActionButtonState()
        ))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending sign-up requests. The reload coroutine is tied to viewModelScope
        // instead.
        compositeDisposable.clear()
    }

    fun onViewEvent(event: ActivityDetailsContentEvent) {
        when (event) {
            is ActivityDetailsContentEvent.DataLoaded -> loadContent(event.data)
            ActivityDetailsContentEvent.ActionButtonClicked -> when {
                // Uses the same check as getActionButtonState, so the link-labelled button always
                // opens the browser, after the click is logged.
                !currentActivity.externalLink.isBlank() -> {
                    eventsLogger.logActivityExternalLinkClicked(AnalyticsEvent.ScreenEnum.EVENT, currentActivity)
                    emitNavigationEvent(ActivityDetailsContentDestinations.OpenBrowser(currentActivity.externalLink))
                }

                else -> {
                    eventsLogger.logActivitySignUpClick(currentActivity.id)
                    if (isUserSignedIn.invoke()) {
                        val cost = currentActivity.cost
                        // A paid activity needs confirmation first. A free one, or one with no
                        // cost, signs up at once.
                        when {
                            cost != null && cost > 0 -> showConfirmationDialog(cost)
                            else -> attemptSignUp()
                        }
                    } else {
                        showSignInDialog()
                    }
                }
            }
            is ActivityDetailsContentEvent.DialogButtonClicked -> {
                when (event.dialogType) {

                    ActivityDetailsDialogs.ERROR, ActivityDetailsDialogs.SUCCESS -> {
                        // Only the positive button closes these dialogs. Other buttons leave them
                        // shown.
                        if (event.dialogButtonType == DialogButtonType.Positive) {
                            hideAllDialogs()
                        }
                    }
                    ActivityDetailsDialogs.CONFIRMATION -> {
                        when (event.dialogButtonType) {
                            // Sign-up posts its own loading dialog, which replaces this
                            // confirmation.
                            DialogButtonType.Positive -> attemptSignUp()
                            DialogButtonType.Negative -> hideAllDialogs()
                        }
                    }
                    // Whichever button is pressed, the dialog closes. The positive button also
                    // navigates to sign-in with the activity's id.
                    ActivityDetailsDialogs.SIGN_UP -> {
                        if (event.dialogButtonType == DialogButtonType.Positive) {
                            emitNavigationEvent(ActivityDetailsContentDestinations.SignIn(currentActivity.id, AnalyticsEvent.ScreenEnum.EVENT))
                        }
                        hideAllDialogs()
                    }
                }
            }
        }
    }
}
