/*
 * Holds the display text and flags for one action trigger item.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

data class ActionTriggerItemState(
    val titleText: String,
    val outcomeText: String,
    val progressText: String,
    val showInfoButton: Boolean,
    val isCompleted: Boolean
)
