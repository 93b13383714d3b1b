package it.quanolio.shopping.domain.common.model

/**
 * No dialog is shown, whatever its kind.
 */
object Dismissed : AlertDialogState, ProgressDialogState, NumberInputDialogState
