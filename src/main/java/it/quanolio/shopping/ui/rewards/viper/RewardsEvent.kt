package it.quanolio.shopping.ui.rewards.viper

/**
 * OnResume is the only event the rewards view sends its presenter.
 */
sealed class RewardsEvent {
    object OnResume : RewardsEvent()
}
