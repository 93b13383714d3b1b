/*
 * Sealed set of user-interface events for the shop screen. Because ShopEvent implements UiEvent,
 * these events can travel on the View's uiEvents stream. A `when` over ShopEvent can cover every
 * case without an else branch. Events that need no data are singleton objects, and events that
 * carry data are data classes.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class ShopEvent : UiEvent {
    /**
     * Carries whether any category is currently expanded, so the handler can tell which way to
     * toggle.
     */
    data class ToggleExpansionForList(val hasExpandedItems: Boolean) : ShopEvent()
    object OnDestroyView : ShopEvent()
    object LoadShops : ShopEvent()

    data class ExpandCategoryEvent(val shopCategory: ShopCategory, val isExpanded: Boolean) : ShopEvent()

    data class ShopClickUiEvent(
        val shop: Shop
    ) : ShopEvent()

    object StartSearchEvent : ShopEvent()

    /**
     * Carries a following count together with the category.
     */
    data class UpdateCategoryFollowStateEvent(val shopCategory: ShopCategory,
                                              val numberOfFollowings: Int) : ShopEvent()

    data class UpdateShopFollowStateEvent(val shop: Shop) : ShopEvent()
    object ShopFollowSkipEvent : ShopEvent()
    object IntroShopsSubscribedEvent : ShopEvent()

    /**
     * Carries a general DialogType, so it works for ShopDialogs values and for other DialogType
     * values too.
     */
    data class DialogButtonClicked(val dialogType: DialogType, val dialogButtonType: DialogButtonType) : ShopEvent()
}
