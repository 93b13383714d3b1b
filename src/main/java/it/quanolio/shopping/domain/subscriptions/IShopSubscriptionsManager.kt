/*
 * Contract for keeping the set of followed shop ids: following or unfollowing single shops and
 * whole categories, reading and replacing the set, pushing it to the server, and releasing pending
 * work.
 */
package it.quanolio.shopping.domain.subscriptions

import it.quanolio.shopping.util.events.AnalyticsEvent

interface IShopSubscriptionsManager {
    fun followCategory(id: Int, screen: AnalyticsEvent.ScreenEnum)
    fun followShop(id: Int, screen: AnalyticsEvent.ScreenEnum)
    fun getSubscribedShops(): List<Int>
    fun isFollowed(id: Int): Boolean
    fun setSubscribedShops(shopIds: Set<Int>)
    fun syncSubscriptions(force: Boolean = false, doAfterSuccess: () -> Unit = {})
    fun toggleShopFollowing(id: Int, screen: AnalyticsEvent.ScreenEnum)
    fun unfollowCategory(id: Int, screen: AnalyticsEvent.ScreenEnum)
    fun unfollowShop(id: Int, screen: AnalyticsEvent.ScreenEnum)
    fun dispose()
}
