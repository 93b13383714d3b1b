package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

/**
 * Look of the splash screen: its background and its loading spinner.
 */
data class SplashScreenConfig(
    val background: SplashBackgroundType,
    val loadingSpinnerType: SplashLoadingIndicatorType
)
