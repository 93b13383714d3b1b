/*
 * Lists the three states a toolbar back button can be in: hidden, the default icon, or a tinted
 * custom icon, with both visible kinds carrying a click listener.
 */
package it.quanolio.shopping.ui.base.topbar

import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

sealed class BackButtonType {
    data class CustomBackButton(
        @DrawableRes
        val iconRes: Int,
        @ColorRes
        val iconTintColor: Int,
        val clickListener: View.OnClickListener,
    ) : BackButtonType()

    data class DefaultBackButton(
        val clickListener: View.OnClickListener,
    ) : BackButtonType()

    object NoBackButton : BackButtonType()
}
