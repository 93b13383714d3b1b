/*
 * Extends the shared list UI events with a date-button click for film lists.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.ui.home.movies.common.DateButtonModel

sealed class FilmsListUiEvents : AllListUiEvents() {
    data class DaysItemClicked(val buttonModel: DateButtonModel) : FilmsListUiEvents()
}
