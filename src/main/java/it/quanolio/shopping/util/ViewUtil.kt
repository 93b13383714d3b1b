/*
 * Enables or disables a view, dimming it to half opacity when disabled.
 */
package it.quanolio.shopping.util

import android.view.View

fun View.setEnabledAlpha(isEnabled: Boolean) {
    setEnabled(isEnabled)
    alpha = if (isEnabled) 1f else 0.5f
}
