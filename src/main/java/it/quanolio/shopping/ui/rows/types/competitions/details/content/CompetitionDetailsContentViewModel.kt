/*
 * Drives the competition details screen: it turns a competition into a content state and a dialog
 * state, both posted as LiveData, and turns view events into navigation, dialogs or a
 * participation request. Data arrives through the DataLoaded event, which sets currentCompetition,
 * and every other event reads that field, so DataLoaded must come first. A click opens the
 * external link when one is set. Otherwise it asks signed-out users to sign in, asks for
 * confirmation when the competition costs points, and then subscribes to the participation use
 * case.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.domain.competition.IParticipateCompetitionUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class CompetitionDetailsContentViewModel(
  private val participateCompetition: IParticipateCompetitionUseCase,
  private val eventsLogger: IEventsLogger,
  private val getString: IGetStringUseCase,
  private val getBalanceUseCase: IGetBalanceUseCase,
  private val isUserSignedIn: IUserSignedInUseCase,
  private val consumerApi: ConsumerApi,
  private val compositeDisposable: CompositeDisposable,
) : NavigationViewModel<CompetitionDetailsContentDestinations>() {
  /**
   * Both streams are written with postValue, so updates from the IO coroutine or Rx callbacks
   * reach observers on the main thread.
   */
  private val _contentLiveData = MutableLiveData<CompetitionDetailsContentState>()
  private val _dialogsLiveData = MutableLiveData<CompetitionDetailsDialogsState>()
  val contentLiveData: LiveData<CompetitionDetailsContentState> = _contentLiveData
  val dialogsLiveData: LiveData<CompetitionDetailsDialogsState> = _dialogsLiveData

  /**
   * Assigned only in updateContentState and read by every click handler, so a click before the
   * first DataLoaded throws UninitializedPropertyAccessException.
   */
  private lateinit var currentCompetition: RowItem.Competition

  /**
   * Ids joined successfully while this ViewModel lives; getActionButtonState treats them as
   * participated even when a later competition copy says otherwise.
   */
  private val participatedCompetitionsIds: MutableSet<Int> = mutableSetOf()
  /**
   * Blocks a second request while one is running; set in doOnSubscribe and cleared in doFinally.
   */
  private var isAttemptingParticipation: Boolean = false
  /**
   * Nothing resets this once it is true, so every later DataLoaded fetches from the API instead of
   * using the passed data.
   */
  private var shouldReloadContent: Boolean = false

  override fun onCleared() {
    super.onCleared()
    // Cancels any participation subscription that is still running when the ViewModel is cleared.
    compositeDisposable.dispose()
  }

  fun onViewEvent(event: CompetitionDetailsContentEvent) {
    when (event) {
      is CompetitionDetailsContentEvent.DataLoaded -> loadContent(event.data)
      CompetitionDetailsContentEvent.ActionButtonClicked -> {
        // An external link takes priority over the sign-in and cost checks, which matches the
        // button label chosen in getActionButtonState.
        if (!currentCompetition.externalLink.isBlank()) {
          eventsLogger.logCompetitionExternalLinkClicked(AnalyticsEvent.ScreenEnum.COMPETITION, currentCompetition)
          val externalLink = currentCompetition.externalLink
          emitNavigationEvent(CompetitionDetailsContentDestinations.OpenBrowser(externalLink))
        } else if (isUserSignedIn()) {
          // Paid competitions need an explicit confirmation, while a cost of 0 or less joins at
          // once.
          if (currentCompetition.cost > 0) {
            showConfirmationDialog()
          } else {
            attemptParticipation()
          }
        } else {
          showSignInDialog()
        }
      }
      is CompetitionDetailsContentEvent.DialogButtonClicked -> when (event.dialogType) {
        // Success and error dialogs close only on their positive button; other buttons leave them
        // shown.
        CompetitionDetailsDialogs.SUCCESS, CompetitionDetailsDialogs.ERROR -> if (event.dialogButtonType == DialogButtonType.Positive) {
          hideAllDialogs()
        }
        CompetitionDetailsDialogs.CONFIRMATION -> when (event.dialogButtonType) {
          DialogButtonType.Positive -> attemptParticipation()
          DialogButtonType.Negative -> hideAllDialogs()
        }
        // Either button closes the sign-in dialog, but only the positive one navigates, passing
        // the competition id and the screen.
        CompetitionDetailsDialogs.SIGN_UP -> {
          if (event.dialogButtonType == DialogButtonType.Positive) {
            val competitionId = currentCompetition.id
            emitNavigationEvent(CompetitionDetailsContentDestinations.SignIn(competitionId, AnalyticsEvent.ScreenEnum.COMPETITION))
          }
          hideAllDialogs()
        }
        else -> {}
      }
    }
  }

  private fun attemptParticipation() {
    if (isAttemptingParticipation) return
    compositeDisposable.add(
      participateCompetition(currentCompetition).doOnSubscribe {
        isAttemptingParticipation = true
        showLoadingDialog()
      }.doOnError { e ->
        val error = e.getNetworkError()
        showErrorDialog(error.message)
      }.doOnComplete {
        // The id is recorded before the state is rebuilt, so getActionButtonState already returns
        // Disabled for this competition.
        participatedCompetitionsIds.add(currentCompetition.id)
        updateContentState(currentCompetition.copy(hasParticipated = true))
        showSuccessDialog()
      }.doFinally {
        isAttemptingParticipation = false
      }.onErrorComplete().subscribe()
    )
  }

  private fun loadContent(competition: RowItem.Competition) {
    // Showing the same competition again fetches a fresh copy from the API
    if (::currentCompetition.isInitialized) {
      if (competition.id == currentCompetition.id) {
        shouldReloadContent = true
      }
    }
    if (shouldReloadContent) {
      // Work runs on the IO dispatcher; the state and dialog updates inside it depend on
      // postValue, which may be called from any thread.
      viewModelScope.launch(Dispatchers.IO) {
        try {
          showLoadingDialog()
          val newCompetition = consumerApi.getCompetition(competition.id).await()
          updateContentState(newCompetition)
          hideAllDialogs()
        } catch (e: Exception) {
          val error = e.getNetworkError()
          showErrorDialog(error.message)
        }
      }
    } else {
      updateContentState(competition)
    }
  }

  private fun updateContentState(competition: RowItem.Competition) {
    currentCompetition = competition
    // The cost text is null for a cost of 0 or below. For example, cost 5 becomes "5 " followed by
    // the counted plural of PluralWord.Points.
    val cost = competition.cost
    _contentLiveData.postValue(
      CompetitionDetailsContentState(
        competition.thumbnail,
        competition.name,
        competition.expires,
        cost.takeIf { it > 0 }?.let { "$it ${getString(PluralWord.Points, PluralType.Counted(it))}" },
        competition.description,
        getActionButtonState()
      )
    )
  }

  private fun getActionButtonState(): ActionButtonState {
    // A competition counts as participated if the server copy says so or this ViewModel recorded a
    // successful join for the same id.
    val hasParticipated = currentCompetition.hasParticipated || participatedCompetitionsIds.contains(currentCompetition.id)
    return if (!currentCompetition.externalLink.isBlank()) {
      ActionButtonState.Enabled(L10n(R.string.competition_details_open_external_link))
    } else if (!hasParticipated) {
      ActionButtonState.Enabled(L10n(R.string.competition_details_participate))
    } else {
      ActionButtonState.Disabled(L10n(R.string.competition_details_already_participated))
    }
  }

  private fun hideAllDialogs() {
    // Posting a new state replaces whatever dialog state was shown before, including the loading
    // one.
    _dialogsLiveData.postValue(CompetitionDetailsDialogsState.noDialogs)
  }

  private fun showConfirmationDialog() {
    // The title uses the cost twice: once as the number and once to choose the counted plural
    // word.
    val cost = currentCompetition.cost
    _dialogsLiveData.postValue(
      CompetitionDetailsDialogsState(
        AlertDialogState.Shown(
          CompetitionDetailsDialogs.CONFIRMATION,
          DialogButtonConfig.Shown(L10n(R.string.competition_details_confirm_participate)),
          DialogButtonConfig.Shown(L10n(R.string.generic_cancel)),
          getString(R.string.competition_details_confirm_spending_title, cost, getString(PluralWord.Points, PluralType.Counted(cost))),
          L10n(R.string.competition_details_confirm_spending_message)
        )
      )
    )
  }

  private fun showSignInDialog() {
    _dialogsLiveData.postValue(CompetitionDetailsDialogsState(CompetitionDetailsDialogs.SIGN_UP.toSignInDialogState()))
  }

  private fun showLoadingDialog() {
    // The loader state carries no alert, so posting it replaces any alert that was open.
    _dialogsLiveData.postValue(CompetitionDetailsDialogsState(loadingDialog = ProgressDialogState.Shown))
  }

  private fun showSuccessDialog() {
    _dialogsLiveData.postValue(
      CompetitionDetailsDialogsState(
        AlertDialogState.Shown(
          CompetitionDetailsDialogs.SUCCESS,
          DialogButtonConfig.Shown(L10n(R.string.generic_ok)),
          title = L10n(R.string.competition_details_participation_success_title),
          message = L10n(R.string.competition_details_participation_success_message)
        )
      )
    )
  }

  /**
   * The message is plain text from getNetworkError, not a string resource like the titles.
   */
  private fun showErrorDialog(errorMessage: String) {
    _dialogsLiveData.postValue(
      CompetitionDetailsDialogsState(
        AlertDialogState.Shown(
          CompetitionDetailsDialogs.ERROR,
          DialogButtonConfig.Shown(L10n(R.string.generic_ok)),
          title = L10n(R.string.competition_details_error_title),
          message = errorMessage
        )
      )
    )
  }
}
