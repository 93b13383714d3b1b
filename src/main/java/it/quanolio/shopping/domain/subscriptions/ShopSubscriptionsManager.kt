/*
 * Keeps the followed shop ids in local storage and pushes them to the server. Follow and unfollow
 * edit the stored set at once, clear the balance and post caches, expire the rows cache, and load
 * the shop or category in the background to log analytics. syncSubscriptions sends the set only
 * when it differs from the one the server last accepted, or when forced. Only that upload is added
 * to the composite disposable that dispose clears.
 */
package it.quanolio.shopping.domain.subscriptions

import android.annotation.SuppressLint

import androidx.annotation.VisibleForTesting

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.model.IdWrapper
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.util.addToComposite
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import timber.log.Timber

class ShopSubscriptionsManager(
    private val storageManager: IStorageManager,
    private val cacheCleaner: ICacheCleaner,
    private val shopRepository: IShopRepository,
    private val api: IQuanolioApi,
    private val guestRepository: IGuestRepository,
) : IShopSubscriptionsManager {

    private val disposable = CompositeDisposable()

    /**
     * Read from storage on every access, so each edit starts from the latest saved set.
     */
    private val subscribedIds: Set<Int>
        get() = storageManager.getIntSet(SUBSCRIBED_SHOPS_IDS_KEY)

    /**
     * Written only after the server accepts an upload, so it shows whether the stored set is
     * already on the server.
     */
    @VisibleForTesting
    var lastSyncedShopIds: Set<Int>
        get() = storageManager.getIntSet(LAST_SYNC_SHOP_IDS_KEY)
        set(value) {
            storageManager.saveIntSet(LAST_SYNC_SHOP_IDS_KEY, value)
        }

    override fun toggleShopFollowing(id: Int, screen: AnalyticsEvent.ScreenEnum) =
        if (isFollowed(id))
            unfollowShop(id, screen)
        else
            followShop(id, screen)

    /**
     * The local set changes before any network call, so isFollowed reflects the change at once;
     * the server hears of it only on the next sync.
     */
    override fun followShop(id: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscribedIds.toMutableSet().apply { add(id) }.let(::saveSubscribedIds)
        clearPostsCacheAndExpireHomeTabCache()
        shopRepository.getShopById(id).subscribeOn(Schedulers.io()).subscribeSafe { shop ->
            Events.subscribedToShop(shop, screen)
        }
    }

    override fun unfollowShop(id: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscribedIds.toMutableSet().apply { remove(id) }.let(::saveSubscribedIds)
        clearPostsCacheAndExpireHomeTabCache()
        shopRepository.getShopById(id).subscribeOn(Schedulers.io()).subscribeSafe { shop ->
            Events.unsubscribedToShop(shop, screen)
        }
    }

    private fun clearPostsCacheAndExpireHomeTabCache() {
        cacheCleaner.clearCacheByTags(KeyTag.LOYALTY_BALANCE, KeyTag.SEE_ALL_POSTS)
        cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
    }

    /**
     * Adding to a set skips shops that are already followed, so if {3} is followed and the
     * category's active shops are {2, 3}, the saved set is {2, 3}.
     */
    override fun followCategory(id: Int, screen: AnalyticsEvent.ScreenEnum) {
        // If no category has this id, first() throws inside map and the Single fails, so the
        // lambda never runs and nothing is saved.
        getShopCategory(id).subscribeOn(Schedulers.io()).subscribeSafe { category ->
            subscribedIds.toMutableSet()
                .apply { category.activeShops.map { it.id }.let { addAll(it) } }
                .let(::saveSubscribedIds)
            clearPostsCacheAndExpireHomeTabCache()
            Events.subscribeToShops(category.activeShops, screen)
            Events.subscribeToShopCategory(category, category.activeShops, screen)
        }
    }

    /**
     * Every active shop of the category is removed, including shops that were followed one by one.
     */
    override fun unfollowCategory(id: Int, screen: AnalyticsEvent.ScreenEnum) {
        getShopCategory(id).subscribeOn(Schedulers.io()).subscribeSafe { category ->
            subscribedIds.toMutableSet()
                .apply { category.activeShops.map { it.id }.let { removeAll(it) } }
                .let(::saveSubscribedIds)
            clearPostsCacheAndExpireHomeTabCache()
            Events.unsubscribeFromShops(category.activeShops, screen)
            Events.unsubscribeToShopCategory(category, category.activeShops, screen)
        }
    }

    @SuppressLint("CheckResult")
    override fun syncSubscriptions(force: Boolean, doAfterSuccess: () -> Unit) {
        // With no local guest there is no id to sync under, so the call does nothing.
        guestRepository.getLocalGuest()?.let { guest ->
            val subscribedIds = subscribedIds
            // The set is read once, so the comparison and the upload use the same snapshot. With
            // last synced {1, 2} and current {1, 2}, nothing is sent unless force is set.
            if (force || lastSyncedShopIds != subscribedIds)
                sendShops(guest, subscribedIds, doAfterSuccess)
        }
    }

    override fun isFollowed(id: Int) = subscribedIds.contains(id)

    override fun getSubscribedShops() = subscribedIds.toList()

    override fun setSubscribedShops(shopIds: Set<Int>) = saveSubscribedIds(shopIds)

    override fun dispose() {
        Timber.d("disposing")
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    private fun getShopCategory(id: Int) = shopRepository.getShopCategories()
        .map { categories ->
            categories.first { it.id == id }
        }

    private fun saveSubscribedIds(ids: Set<Int>) {
        storageManager.saveIntSet(SUBSCRIBED_SHOPS_IDS_KEY, ids)
    }

    private fun sendShops(guest: Guest, ids: Set<Int>, doAfterSuccess: () -> Unit = {}) {
        // doAfterSuccess runs before lastSyncedShopIds is saved. On failure, onErrorReturn yields
        // an empty list after the map step has been skipped, so the saved set keeps its old value
        // and the next sync sends the set again.
        api.guestsIdRelationshipsSubscriptionsPutSingle(
            guest.id,
            ids.map(::IdWrapper)
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { doAfterSuccess() }
            .map { lastSyncedShopIds = ids; it }
            .onErrorReturn { listOf() }
            .subscribeSafe { Timber.d("Shops synced") }
            .addToComposite(disposable)
    }

    companion object {
        @VisibleForTesting
        const val SUBSCRIBED_SHOPS_IDS_KEY = "subscribed_ids"

        @VisibleForTesting
        const val LAST_SYNC_SHOP_IDS_KEY = "last_sync_shop_ids"
    }
}
