/*
 * Navigation targets of the receipt status screen; Close is the only one.
 */
package it.quanolio.shopping.ui.receipt.status

import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface ReceiptStatusDestinations : ScreenDestination {
    data object Close : ReceiptStatusDestinations
}
