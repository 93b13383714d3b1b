package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

/**
 * A plain message dialog shown over the main screen.
 */
@Parcelize
data class SimpleMessageDialog(val title: String, val message: String) : DeeplinkDestination

/**
 * The points celebration shown over the main screen.
 */
@Parcelize
data class PointSuccessMessageDialog(val title: String?, val message: String) : DeeplinkDestination
