/*
 * UI events of the tier details screen: a tier id arrived, or back was tapped.
 */
package it.quanolio.shopping.ui.tiers.details

sealed class TierDetailsEvent {

    data class TierIdObtained(val id: Int) : TierDetailsEvent()

    object BackArrowClicked : TierDetailsEvent()

}
