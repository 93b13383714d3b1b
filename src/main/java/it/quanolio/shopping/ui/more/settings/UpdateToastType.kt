/*
 * The three states an update toast can show, each styled separately.
 */
package it.quanolio.shopping.ui.more.settings

enum class UpdateToastType {
    UPDATING,
    SUCCESS,
    ERROR
}
