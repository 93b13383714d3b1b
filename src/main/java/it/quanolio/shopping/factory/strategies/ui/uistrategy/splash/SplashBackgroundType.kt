/*
 * Splash background choice: an image from a drawable resource, or the KeepPreSplash variant.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

import androidx.annotation.DrawableRes

sealed class SplashBackgroundType {
    data class AspectRatioImage(@DrawableRes val backgroundRes: Int): SplashBackgroundType()
    object KeepPreSplash: SplashBackgroundType()
}
