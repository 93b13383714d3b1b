/*
 * Screen locations; requestString becomes the URL part of each RowsDataUrlBundle.
 */
package it.quanolio.shopping.ui.rows

enum class RowsLocation(val requestString: String) {
    HOME("home"),
    REWARDS("rewards"),
    TIER("tier")
}
