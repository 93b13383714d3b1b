/*
 * Screen state: spinner visibility and the dialog state given to StatefulAlertDialog.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.domain.common.model.AlertDialogState

data class DeeplinkTransientState(
    val isLoading: Boolean,
    val dialogState: AlertDialogState
)
