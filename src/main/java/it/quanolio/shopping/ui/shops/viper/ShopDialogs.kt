/*
 * Two DialogType values that name the shop screen's dialogs, usable wherever a DialogType is
 * expected.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.domain.common.model.DialogType

enum class ShopDialogs : DialogType{
    LOAD_ERROR, OPEN_SHOP_ERROR,
}
