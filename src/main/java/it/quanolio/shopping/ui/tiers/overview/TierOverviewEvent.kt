/*
 * Lists the user actions that the tier overview view reports to its presenter.
 */
package it.quanolio.shopping.ui.tiers.overview

sealed class TierOverviewEvent {

    object GetPointsButtonClicked : TierOverviewEvent()
}
