package it.quanolio.shopping.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base view model that handles navigation.
 *
 * @param T [ScreenDestination] type
 */
open class NavigationViewModel<T : ScreenDestination> : ViewModel() {

    /**
     * A rendezvous channel delivers each event once to one collector, and send suspends until it
     * is received.
     */
    private val _navigationChannel = Channel<T>()
    val navigationChannel: Flow<T> = _navigationChannel.receiveAsFlow()

    /** Send navigation event [destination] to observer. */
    internal fun emitNavigationEvent(destination: T) {
        // Sending in a coroutine keeps callers non-blocking, and pending sends are cancelled when
        // the view model is cleared.
        viewModelScope.launch { _navigationChannel.send(destination) }
    }
}
