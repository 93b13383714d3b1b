/*
 * Holds the list of expandable info cards for a screen and rebuilds it on every tap. The
 * constructor takes the starting cards and closes the view when there are none. Each onItemClick
 * builds a new list in which only the tapped card may change. Expandable cards get their isOpened
 * flag flipped, while the map card opens its address instead. Every click logs an event and then
 * republishes the whole list through listState.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.navigation.INavigator
import it.quanolio.shopping.util.events.IEventsLogger

/**
 * currentItems may be null, and navigator is a public var, so onItemClick uses whichever navigator
 * is set at click time.
 */
class ExpandableListViewModel(
    currentItems: List<CardConfig>?,
    var navigator: INavigator,
    private val eventsLogger: IEventsLogger,
) : ViewModel() {

    private val _listState = MutableLiveData<List<CardConfig>>()
    val listState: LiveData<List<CardConfig>> = _listState

    /**
     * Starts empty and is given a non-empty list only in init. After that, each click swaps in a
     * new list instead of changing the old one.
     */
    private var currentItems: List<CardConfig> = emptyList()

    init {
        // Null and empty are handled the same way: the view is closed and listState never receives
        // a value.
        if (currentItems.isNullOrEmpty()) {
            navigator.closeView()
        } else {
            this.currentItems = currentItems
            emitStateChange()
        }
    }

    /**
     * postValue hands the list to the main thread, so this may be called from any thread. If
     * several posts happen before delivery, observers see only the last list.
     */
    private fun emitStateChange() {
        _listState.postValue(currentItems)
    }

    // Expandable cards toggle their open state; the map card opens the mall address instead.
    fun onItemClick(position: Int) {
        // A position outside 0 until size matches no index, so the list comes back unchanged but
        // is still emitted. Example: clicking 1 on [hours closed, text closed] gives [hours
        // closed, text opened].
        currentItems = currentItems.mapIndexed { index, config ->
            if (position == index) {
                // This when is an expression with no else branch, so a new CardConfig subtype will
                // not compile until it gets a branch here.
                when (config) {
                    is CardConfigOpeningHours -> {
                        eventsLogger.openingHoursGroupClicked(config.titleText)
                        config.copy(isOpened = !config.isOpened)
                    }
                    is CardConfigMap -> {
                        eventsLogger.findMallClicked()
                        navigator.openMap(config.mallAddress)
                        // The map card is returned as it was, so its isOpened flag never changes.
                        config
                    }
                    is CardConfigSimpleText -> {
                        // The logger gets isOpened from before the toggle, so true means the card
                        // is being closed.
                        eventsLogger.logActionInfoClicked(
                            config.isOpened,
                            config.titleText,
                        )
                        config.copy(isOpened = !config.isOpened)
                    }
                    is CardConfigReward -> {
                        eventsLogger.logActionInfoClicked(
                            config.isOpened,
                            config.titleText,
                        )
                        config.copy(isOpened = !config.isOpened)
                    }
                }
            } else {
                config
            }
        }
        emitStateChange()
    }
}
