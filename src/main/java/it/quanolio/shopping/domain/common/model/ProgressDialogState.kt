/*
 * Marks a progress dialog as shown; this state carries no data.
 */
package it.quanolio.shopping.domain.common.model

sealed interface ProgressDialogState : DialogState {
    object Shown : ProgressDialogState
}
