package it.quanolio.shopping.ui.common.event

/**
 * Marker for the events a screen's view sends to its presenter or view model.
 */
interface UiEvent
