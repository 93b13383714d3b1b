package it.quanolio.shopping.ui.navigation

/** Marker for the destinations a [NavigationViewModel] sends to its screen. */
interface ScreenDestination
