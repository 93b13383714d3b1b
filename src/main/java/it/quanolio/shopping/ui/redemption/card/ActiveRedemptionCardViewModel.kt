/*
 * Drives the small "active redemption" card: each time the observed lifecycle resumes it clears
 * the card, asks the API for active redemptions and starts a countdown for the first one not yet
 * marked redeemed in local storage. Each timer tick updates both the cached redemption and the
 * posted card state, so the view only observes LiveData. A card click turns the cached redemption
 * into a navigation event and logs the click.
 */
package it.quanolio.shopping.ui.redemption.card

import io.reactivex.schedulers.Schedulers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.redemption.ITimerUseCase
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActiveRedemptionCardViewModel(
    private val eventsLogger: IEventsLogger,
    private val getString: IGetStringUseCase,
    private val timerUseCase: ITimerUseCase,
    private val api: ConsumerApi,
    private val storageRepository: IStorageRepository
) : NavigationViewModel<ActiveRedemptionDestinations>(), DefaultLifecycleObserver {

    /**
     * Always posted with postValue, because updates come from both the Rx callback thread and the
     * coroutine.
     */
    private val _activeRedemptionState = MutableLiveData<ActiveRedemptionCardState>()
    val activeRedemptionState: LiveData<ActiveRedemptionCardState> = _activeRedemptionState

    /**
     * Set only by timer ticks, with its deadline replaced by the remaining seconds, so a click
     * before the first tick does nothing.
     */
    private var activeRedemption: RedemptionActive? = null

    /**
     * Kept so that the next resume can cancel the old countdown before starting a new one.
     */
    private var counterJob: Job? = null

    override fun onResume(owner: LifecycleOwner) {
        resetState()

        // on resume check if the user has an active redemption and refresh the countdown
        api.activeRedemptions().subscribeOn(Schedulers.io()).subscribeSafe {
            // Redemptions whose ids are in redeemedIds are skipped, and only the first remaining
            // one is timed; an empty result leaves the card inactive from resetState.
            it.filter { active -> active.redemptionId !in storageRepository.redeemedIds }
                .getOrNull(0)?.let { active -> counterJob = startCounterJob(active) }
        }
    }

    /**
     * Each emission of the timer flow overwrites the cached redemption and posts new text with
     * isActive; the job ends when the flow completes or is cancelled.
     */
    private fun startCounterJob(active: RedemptionActive) = viewModelScope.launch {
        timerUseCase.invoke(active.deadline).collect { timerState ->
            activeRedemption = active.copy(deadline = timerState.timerSecondsCount)

            _activeRedemptionState.postValue(
                ActiveRedemptionCardState(
                    text = getString.invoke(R.string.pick_up_in, timerState.formattedTime),
                    isActive = timerState.isActive
                )
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)

    override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

    override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

    override fun onStop(owner: LifecycleOwner) = super.onStop(owner)

    override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)

    /**
     * The when yields a destination or null; only a non-null one is passed to emitNavigationEvent,
     * and the analytics call also needs a non-null redemptionId.
     */
    fun onViewEvent(event: ActiveRedemptionEvent) {
        when (event) {
            is ActiveRedemptionEvent.CardClicked -> {
                activeRedemption?.let {
                    it.redemptionId?.let { id -> eventsLogger.logRewardReadyForPickupClicked(id) }
                    ActiveRedemptionDestinations.RedemptionConfirmation(it)
                }
            }
        }?.let(::emitNavigationEvent)
    }

    /**
     * Cancelling first stops an older countdown from overwriting the cleared state that is posted
     * next.
     */
    private fun resetState() {
        counterJob?.cancel()
        activeRedemption = null
        _activeRedemptionState.postValue(ActiveRedemptionCardState(isActive = false))
    }
}
