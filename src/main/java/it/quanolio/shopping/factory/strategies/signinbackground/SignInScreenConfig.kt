/*
 * Pure data that holds colours in two forms: the text colours are packed ARGB Ints for Android
 * views, while the nested email button uses Compose Color values.
 */
package it.quanolio.shopping.factory.strategies.signinbackground

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Look of the sign-in screen: background image, text colours (ARGB) and the email button colours.
 */
data class SignInScreenConfig(
    @DrawableRes val background: Int,
    @ColorInt val plainTextColor: Int,
    @ColorInt val actionTextColor: Int,
    val emailButtonConfig: EmailButtonConfig
) {
    data class EmailButtonConfig(
        val background: Color,
        val textColor: Color
    )
}
