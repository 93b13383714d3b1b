/*
 * Builds the follow-more-shops list with Epoxy: a header naming the row title, then one item per
 * shop with its logo, name and followed state. Taps are not handled here. Each item pushes
 * ShopClicked or ShopFollowClicked into the shared PublishSubject for whoever subscribes. setShops
 * replaces the cached shops and triggers a rebuild.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import io.reactivex.subjects.PublishSubject

import android.content.Context

import com.airbnb.epoxy.EpoxyController

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.common.event.UiEvent

class FollowMoreShopsListController(
    private val adapterEvents: PublishSubject<UiEvent>,
    private val context: Context,
    private val rowTittle: String,
    private val shopSubscriptionsManager: IShopSubscriptionsManager
) : EpoxyController() {

    /**
     * Backing data for buildModels, and only setShops changes it.
     */
    private val shops = mutableListOf<Shop>()

    override fun buildModels() {
        add(
            DescriptionListItem_()
                    .id("title")
                    .description(context.resources.getString(R.string.follow_more_for, rowTittle))
        )
        // The flag is computed once for the whole list. If even one shop has a non-blank thumbnail
        // URL, every item gets true. If no shop has one, or the list is empty, every item gets
        // false.
        val hasThumbnail = shops.any { !it.logo?.urls?.thumbnail.isNullOrBlank() }
        shops.forEach { shop ->
            add(
                FollowShopListItem_()
                        .id(shop.id)
                        .allowMissingLogo(hasThumbnail)
                        .shopLogo(shop.logo)
                        .shopSubscribed(shopSubscriptionsManager.isFollowed(shop.id))
                        .shopName(shop.name)
                        .onClick { adapterEvents.onNext(FollowMoreShopsEvents.ShopClicked(shop)) }
                        .onFollowClicked { adapterEvents.onNext(FollowMoreShopsEvents.ShopFollowClicked(shop)) }
            )
        }
    }

    fun setShops(newShops: List<Shop>) {
        // Clearing first makes this a full replacement rather than an append. requestModelBuild
        // then reruns buildModels, which also rereads each shop's followed state from the manager.
        shops.clear()
        shops.addAll(newShops)

        requestModelBuild()
    }
}
