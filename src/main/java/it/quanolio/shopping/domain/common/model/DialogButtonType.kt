/*
 * Names which of a dialog's two buttons is meant.
 */
package it.quanolio.shopping.domain.common.model

sealed interface DialogButtonType {
    object Positive : DialogButtonType
    object Negative : DialogButtonType
}
