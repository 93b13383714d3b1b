/*
 * Single-method callback, usable as a Kotlin lambda, that runs when a sheet collapses.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

fun interface OnCollapseListener {
    fun onCollapse()
}
