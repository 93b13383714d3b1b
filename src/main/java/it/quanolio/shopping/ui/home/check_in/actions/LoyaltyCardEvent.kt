package it.quanolio.shopping.ui.home.check_in.actions

/**
 * Marker for the events of the loyalty card (actions modal and shared action cards), so one
 * event can be kept and replayed after sign-in.
 */
interface LoyaltyCardEvent
