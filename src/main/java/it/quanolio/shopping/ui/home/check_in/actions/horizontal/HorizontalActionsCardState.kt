/*
 * Models the card as loading, failed, or loaded with an item list, empty by default.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

sealed interface HorizontalActionsCardState {
    object Loading : HorizontalActionsCardState
    object Error : HorizontalActionsCardState
    data class Success(val actionTriggersItems: List<ActionTriggerItemState> = emptyList()) : HorizontalActionsCardState
}
