/*
 * Dialog kinds, used as DialogType values for this screen's alerts.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.domain.common.model.DialogType

enum class DeeplinkTransientDialogs: DialogType {
    ERROR_NAVIGATION,
    ERROR_MALL_SWITCH,
    SIGN_IN,
    MALL_SWITCH
}
