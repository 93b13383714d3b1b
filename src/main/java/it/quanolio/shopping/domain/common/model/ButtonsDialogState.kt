/*
 * Shared shape for two-button dialogs. Screens can read which dialog is up and how each of its
 * buttons is configured.
 */
package it.quanolio.shopping.domain.common.model

/**
 * A shown dialog with a type and two buttons.
 */
interface ButtonsDialogState<T : DialogType> {
    val dialogType: T
    val positiveButtonConfig: DialogButtonConfig
    val negativeButtonConfig: DialogButtonConfig
}
