/*
 * Names the dialogs the home header can show; sign-in is the only one.
 */
package it.quanolio.shopping.ui.home.header

import it.quanolio.shopping.domain.common.model.DialogType

enum class HomeHeaderDialogs : DialogType {
    SIGN_IN
}
