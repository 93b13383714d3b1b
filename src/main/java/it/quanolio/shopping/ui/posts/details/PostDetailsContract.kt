/*
 * Declares the parts of the post details screen and how they talk. The View exposes user events
 * and accepts dialog and loading updates. The Interactor holds the serialized post list and loads
 * HTML and shops. The Routing opens a shop. Module supplies the Interactor and the Routing.
 */
package it.quanolio.shopping.ui.posts.details

import android.app.Activity
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import it.quanolio.shopping.ui.common.event.UiEvent

interface PostDetailsContract {

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule if one is set. Otherwise it makes
             * a new PostDetailsInteractor on each call and does not store it.
             */
            override fun interactor(): Interactor {
                return interactor ?: PostDetailsInteractor()
            }

            override fun routing(): Routing {
                return routing ?: PostDetailsRouting()
            }
        }
    }

    interface View : ViperDetailsView<RowItem.Post> {
        override fun getArgs(): Bundle?
        val uiEvents: Observable<UiEvent>

        fun updateAlertDialog(state: AlertDialogState)
        fun showLoading()
        fun hideLoading()
    }

    interface Interactor : IViperDetailsInteractor<RowItem.Post> {
        /**
         * Must be called before the list is loaded, because the interactor parses its posts from
         * this string.
         */
        fun setData(serializedItems: String)

        fun getPostHtml(post: RowItem.Post): Single<String>

        fun getShopForPost(shopId: Int): Single<Shop>

        fun logMiddleButtonClicked(shop: Shop, item: RowItem.Post)
    }

    interface Routing : IViperDetailsRouting<Activity> {
        fun openDetailsOrShopPosts(shop: Shop)
    }
}
