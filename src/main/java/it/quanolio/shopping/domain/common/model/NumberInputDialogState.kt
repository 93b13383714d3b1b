/*
 * Models a dialog with a number input field: Shown adds inputFieldValue, a nullable String, to the
 * optional title and message and to button configs that default to Hidden.
 */
package it.quanolio.shopping.domain.common.model

sealed interface NumberInputDialogState : DialogState {
    data class Shown<T : DialogType>(
        override val dialogType: T,
        override val positiveButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        override val negativeButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        val title: String? = null,
        val message: String? = null,
        val inputFieldValue: String? = null
    ) : NumberInputDialogState, ButtonsDialogState<T>
}
