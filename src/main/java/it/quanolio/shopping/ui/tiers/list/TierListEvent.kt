/*
 * UI events of the tier list: view created, tier tapped (by id), retry tapped.
 */
package it.quanolio.shopping.ui.tiers.list

sealed class TierListEvent {

    object ViewCreated : TierListEvent()

    data class TierItemClicked(val tierId: Int) : TierListEvent()

    object TryAgainClicked : TierListEvent()

}
