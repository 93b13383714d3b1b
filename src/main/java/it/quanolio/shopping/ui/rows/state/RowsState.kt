package it.quanolio.shopping.ui.rows.state

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.ui.common.state.UiState

/**
 * Closed set of pipeline states, so a `when` used as an expression over it must cover all six
 * cases.
 */
sealed class RowsState: UiState {
    /** State which indicates data is fully hydrated. */
    data class DataLoadedState(val rows: List<Row>, val enableLoadingStates: Boolean) :
        RowsState()

    /** State which indicates request is taking long. */
    object TakingLongerState : RowsState()

    /** State which indicates request has timed out. */
    object TimeOutState : RowsState()

    /** State which indicates an error in request. */
    data class ErrorState(val err: Throwable) : RowsState()

    /** State which indicates shown toasts should be cleared. */
    object ClearToasts : RowsState()

    /** This is the terminate state for the pipeline. */
    object Terminate : RowsState()
}
