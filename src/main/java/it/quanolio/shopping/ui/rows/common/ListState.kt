/*
 * UI states a list can emit: an error, loading entries, loaded entries, timeout and taking-longer
 * notices, toast clearing, and termination.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.common.state.UiState

sealed class ListState : UiState {
    data class ErrorState(val error: Throwable) : ListState()
    /**
     * Carries Loadable.LoadingObject entries, while DataLoadedState below carries Loadable.Data
     * entries.
     */
    data class InitialDataLoadedState<T>(val data: List<Loadable.LoadingObject<T>>) : ListState()
    data class DataLoadedState<T>(val data: List<Loadable.Data<T>>) : ListState()

    object TimeOutState : ListState()
    object TakingLongerState : ListState()
    object ClearToast : ListState()

    object Terminate : ListState()
}
