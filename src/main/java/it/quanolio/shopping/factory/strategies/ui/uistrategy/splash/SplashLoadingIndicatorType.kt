/*
 * Splash loading indicator choice: one color from a color resource, or the MultiColor variant.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

import androidx.annotation.ColorRes

sealed class SplashLoadingIndicatorType {
    data class SingleColor(@ColorRes val colorRes: Int): SplashLoadingIndicatorType()
    object MultiColor: SplashLoadingIndicatorType()
}
