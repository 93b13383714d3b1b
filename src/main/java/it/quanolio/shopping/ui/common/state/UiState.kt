package it.quanolio.shopping.ui.common.state

/**
 * Marker for the states a presenter or view model hands to its screen.
 */
interface UiState
