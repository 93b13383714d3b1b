/*
 * Single-method callback, usable as a Kotlin lambda, that runs when a sheet is skipped.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

fun interface OnSkipListener {
    fun onSkip()
}
