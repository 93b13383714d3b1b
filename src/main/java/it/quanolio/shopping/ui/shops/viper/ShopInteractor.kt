/*
 * Serves the shop list screen: shop and category lists come straight from the shop repository as
 * Singles, follow and unfollow clicks go to the subscriptions manager, and analytics calls go to
 * Events. Dependencies are resolved lazily through Koin on first use, so no setup call is needed
 * before any method runs.
 */
package it.quanolio.shopping.ui.shops.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Single

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ShopInteractor : BaseRxInteractor(), ShopContract.Interactor, KoinComponent {

    /**
     * Injected with `by inject()`, so each of these is resolved from Koin only when first
     * accessed.
     */
    private val guestRepository: IGuestRepository by inject()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()
    private val shopRepository: IShopRepository by inject()

    override fun getAllActiveShops(): Single<List<Shop>> =
        shopRepository.getShops()

    override fun handleShopCategoryClick(
        shopCategory: ShopCategory,
        isFollowed: Boolean,
        screenEnum: AnalyticsEvent.ScreenEnum
    ): Pair<ShopCategory, Boolean> {
        // The returned flag is the new follow state, the inverse of isFollowed: isFollowed = false
        // calls followCategory and yields (shopCategory, true). The category itself comes back
        // unchanged.
        val (category, subscribed) = if (!isFollowed) {
            subscriptionsManager.followCategory(shopCategory.id, screenEnum)
            Pair(shopCategory, true)

        } else {
            subscriptionsManager.unfollowCategory(shopCategory.id, screenEnum)
            Pair(shopCategory, false)
        }
        return category to subscribed
    }

    override fun handleShopClick(shop: Shop, screen: AnalyticsEvent.ScreenEnum) {
        // The subscriptions manager decides the new state, so the caller does not pass whether the
        // shop is already followed.
        subscriptionsManager.toggleShopFollowing(shop.id, screen)
    }

    override fun loadShopCategories(): Single<List<ShopCategory>> =
        shopRepository.getShopCategories()

    override fun logIntroShopsSubscribed() =
        Events.introShopsSubscribed(subscriptionsManager.getSubscribedShops().joinToString(","))

    override fun logShopFollowSkipEvent() =
        Events.simpleEvent(AnalyticsEvent.SkipType.SHOP_FOLLOW)

    override fun sendSubscriptions() {
        subscriptionsManager.syncSubscriptions()
    }

    override fun trackCategoryExpandEvent(shopCategory: ShopCategory, isExpanded: Boolean) {
        // Here the flag maps directly: true logs an expand event and false logs a collapse event.
        Timber.d("tracking expanded $isExpanded")
        if (isExpanded)
            Events.expandCategory(shopCategory)
        else
            Events.collapseCategory(shopCategory)
    }

    override fun trackExpandAllEvent(allExpanded: Boolean) {
        // Unlike trackCategoryExpandEvent, this flag maps inversely: false logs expand-all and
        // true logs collapse-all.
        if (!allExpanded)
            Events.expandAll()
        else
            Events.collapseAll()
    }
}
