/*
 * Resolves the point expiry title, description and subheader from string resource ids through L10n
 * on each read, and formats point counts.
 */
package it.quanolio.shopping.factory.strategies.pointexpiry

import androidx.annotation.StringRes
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

class PointExpiryStrategy(
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int,
    @StringRes private val subheaderRes: Int,
) {
    val title: String get() = L10n(titleRes)
    val description: String get() = L10n(descriptionRes)
    val subheader: String get() = L10n(subheaderRes)
    /**
     * For example, 3 yields "3 " followed by the form Plural.points returns for a count of 3.
     */
    fun amountPoints(amount: Int): String = "$amount " + Plural.points(PluralType.Counted(amount))
}
