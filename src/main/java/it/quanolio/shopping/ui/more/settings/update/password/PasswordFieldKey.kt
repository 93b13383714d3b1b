/*
 * Names the two password inputs that events and errors refer to.
 */
package it.quanolio.shopping.ui.more.settings.update.password

enum class PasswordFieldKey {
    PASSWORD,
    PASSWORD_REPEAT
}
