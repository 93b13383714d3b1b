/*
 * openMap takes the address as text, with no coordinates; closeView takes nothing.
 */
package it.quanolio.shopping.ui.navigation

/** Leaves the current screen or hands off to Maps; see [Navigator]. */
interface INavigator {

    fun closeView()

    fun openMap(mallAddress: String)
}
