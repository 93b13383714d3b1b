/*
 * Sealed, so a when over NewScreenDestination or DetailsScreenDestination can cover every case
 * without an else branch. Parcelize lets each destination go into a Bundle or Intent. Wallet,
 * Receipts and VisitUs carry no data, hence they are objects.
 */
package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

/**
 * A destination that opens a new screen (through DeeplinkTransientActivity).
 */
sealed interface NewScreenDestination : DeeplinkDestination

/**
 * The details screen of one item, by id.
 */
sealed interface DetailsScreenDestination : NewScreenDestination {
    val id: Int
}

@Parcelize
data class ShopDetails(override val id: Int) : DetailsScreenDestination

@Parcelize
data class PostDetails(override val id: Int) : DetailsScreenDestination

@Parcelize
data class RewardDetails(override val id: Int) : DetailsScreenDestination

@Parcelize
object Wallet : NewScreenDestination

@Parcelize
object Receipts : NewScreenDestination

@Parcelize
object VisitUs : NewScreenDestination
