/*
 * Lists the user actions the rows screen reports: resume, see-all and item clicks carrying the
 * clicked row, retry, and sign-in requests.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class RowsUiEvent : UiEvent {

    object OnViewResumed : RowsUiEvent()

    data class SeeAllClicked(val row: Row) : RowsUiEvent()

    data class RowItemClicked(val item: RowItem, val row: Row) : RowsUiEvent()

    object TryAgainClicked : RowsUiEvent()

    object GoToSignInClicked : RowsUiEvent()
}
