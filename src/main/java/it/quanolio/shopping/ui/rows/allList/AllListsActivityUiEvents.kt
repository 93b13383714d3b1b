/*
 * Defines the two UI events the activity emits: the list data arrived, or the search item was
 * tapped.
 */
package it.quanolio.shopping.ui.rows.allList

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.ListFragmentData

sealed class AllListsActivityUiEvents : UiEvent {
  data class ExtrasReceived(val data: ListFragmentData) : AllListsActivityUiEvents()
  object SearchClicked : AllListsActivityUiEvents()
}
