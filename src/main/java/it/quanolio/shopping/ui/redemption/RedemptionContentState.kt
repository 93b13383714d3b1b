/*
 * Immutable UI state for a redemption screen: visibility flags, texts, a main image with its
 * ratio, optional code data and an alert dialog state. The code fields are optional, and the
 * dialog state defaults to Dismissed.
 */
package it.quanolio.shopping.ui.redemption

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed

/**
 * Only the core fields must be given. The code fields default to null, the image dialog and wallet
 * flags to false, and the dialog to Dismissed.
 */
data class RedemptionContentState(
    val id: Int?,
    val isActive: Boolean,
    val showActionButton: Boolean,
    val actionButtonText: String,
    val showCloseButton: Boolean,
    val showTimer: Boolean,
    val title: String,
    val imageUrl: String,
    val imageRatio: Float,
    val code: String? = null,
    val codeImageUrl: String? = null,
    val codeImageRatio: Float? = null,
    val switchPaySuccessMessage: String? = null,

    val showImageCodeDialog: Boolean = false,
    val showWalletButton: Boolean = false,
    val dialogState: AlertDialogState = Dismissed
)
