/*
 * Declares the callback fired with the id of a tapped tier row.
 */
package it.quanolio.shopping.ui.tiers.list

interface TierListClickListener {
    fun onTierItemCLicked(tierId: Int)
}
