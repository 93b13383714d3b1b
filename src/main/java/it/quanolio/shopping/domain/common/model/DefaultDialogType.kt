package it.quanolio.shopping.domain.common.model

/**
 * Dialog type used when a screen does not tell its dialogs apart.
 */
object DefaultDialogType : DialogType
