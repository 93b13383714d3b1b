/*
 * Holds the sealed set of UI events for the follow-more-shops screen. The list controller emits
 * ShopClicked and ShopFollowClicked, while OnCreate and OnStop carry the row data used to load
 * shops and log the screen.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class FollowMoreShopsEvents : UiEvent {

    data class OnCreate(val rowId: Int, val rowTitle: String) : FollowMoreShopsEvents()

    /**
     * Carries the same rowType and rowId that the interactor's screen-stop logging call takes.
     */
    data class OnStop(val rowType: RowType, val rowId: Int) : FollowMoreShopsEvents()

    object CloseClicked : FollowMoreShopsEvents()

    object SearchClicked : FollowMoreShopsEvents()

    data class ShopFollowClicked(val shop: Shop) : FollowMoreShopsEvents()

    data class ShopClicked(val shop: Shop) : FollowMoreShopsEvents()

    data class DialogButtonClicked(val dialogButtonType: DialogButtonType) : FollowMoreShopsEvents()
}
