/*
 * Open or closed state of the action card, carried on the shared card bus.
 */
package it.quanolio.shopping.ui.home.check_in.actions

sealed class ActionCardState {
    object ActionCardClosed : ActionCardState()
    object ActionCardOpened : ActionCardState()
}
