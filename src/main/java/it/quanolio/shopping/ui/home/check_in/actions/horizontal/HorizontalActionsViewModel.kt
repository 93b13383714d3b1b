/*
 * Loads the action triggers when the view model is created and exposes them to the view as card
 * states through LiveData. Loading runs on the IO scheduler. The raw trigger list is kept so that
 * click events, which carry only an index, can be matched back to triggers. Item clicks publish to
 * the shared action card event bus and invalidate the repository cache. Info clicks map every
 * trigger to an expandable card and hand the cards to the navigator. Every subscription goes into
 * one composite disposable, which is cleared with the view model.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.Scheduler

import it.quanolio.shopping.domain.action_triggers.IGetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEvent
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent

class HorizontalActionsViewModel(
    var navigator: IHorizontalActionsNavigator,
    private val mapTriggerToCardState: IMapActionTriggerToCardStateUseCase,
    private val actionCardEventBus: ISharedActionCardEventBus,
    private val getActionTriggers: IGetActionTriggersUseCase,
    private val actionTriggersRepository: IActionTriggersRepository,
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase,
    private val ioScheduler: Scheduler,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    private val _stateLiveData = MutableLiveData<HorizontalActionsCardState>()
    val stateLiveData: LiveData<HorizontalActionsCardState>
        get() = _stateLiveData

    /**
     * Empty until the first successful load and not reset on error, so clicks before then are
     * ignored and clicks after a failed retry use the last good list.
     */
    private var currentActionTriggers: List<ActionTrigger> = emptyList()

    init {
        loadActions()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending loads and cache clears so their callbacks stop posting state.
        compositeDisposable.clear()
    }

    fun onViewEvent(event: HorizontalActionsCardViewEvent) {
        when (event) {
            HorizontalActionsCardViewEvent.TryAgainClicked -> loadActions()
            is HorizontalActionsCardViewEvent.ItemClicked -> {
                // An index outside the loaded list, e.g. 3 on a list of 3, gives null and the
                // click is dropped.
                val actionTrigger = currentActionTriggers.getOrNull(event.itemIndex) ?: return
                handleActionTriggerClick(actionTrigger, event.screen)
            }

            is HorizontalActionsCardViewEvent.InfoClicked -> handleInfoButtonClick(event)
        }
    }

    private fun handleActionTriggerClick(trigger: ActionTrigger, screen: AnalyticsEvent.ScreenEnum) {
        actionCardEventBus.sendEvent(SharedActionCardEvent.ActionClicked(trigger, screen))

        // Only the cache clear is scheduled here; nothing in this view model reloads the list
        // afterwards.
        val completable = actionTriggersRepository.invalidateCache().subscribeOn(ioScheduler)

        compositeDisposable.add(completable.subscribeSafe())
    }

    private fun handleInfoButtonClick(event: HorizontalActionsCardViewEvent.InfoClicked) {
        val mappedTriggers = currentActionTriggers.map {
            // The flag is true for the clicked item; indexOf finds the first equal element, so
            // with equal triggers the flag follows the first copy.
            mapActionTriggerToExpandableCard(it, event.itemIndex == currentActionTriggers.indexOf(it))
        }.filterNotNull()

        // Nothing opens when no triggers are loaded or the mapper returned null for every one.
        if (mappedTriggers.isNotEmpty()) {
            navigator.openInfoScreen(mappedTriggers)
        }
    }

    private fun loadActions() {
        // Loading is posted on subscribe, so each retry shows the Loading state before the result
        // arrives.
        val disposable = getActionTriggers()
            .subscribeOn(ioScheduler)
            .doOnSubscribe { updateState(HorizontalActionsCardState.Loading) }
            .subscribeSafe(
                onSuccess = { triggers ->
                    currentActionTriggers = triggers
                    updateState(HorizontalActionsCardState.Success(triggers.map { mapTriggerToCardState(it) }))
                    actionCardEventBus.sendEvent(SharedActionCardEvent.ActionTriggerListUpdated(triggers))
                },
                onError = {
                    updateState(HorizontalActionsCardState.Error)
                }
            )

        compositeDisposable.add(disposable)
    }

    private fun updateState(state: HorizontalActionsCardState) {
        // postValue lets callbacks on the IO thread set state; several posts before the main
        // thread runs keep only the last.
        _stateLiveData.postValue(state)
    }
}
