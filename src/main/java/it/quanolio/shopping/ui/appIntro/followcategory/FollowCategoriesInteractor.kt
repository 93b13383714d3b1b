/*
 * Backs the follow-categories presenter with data and side effects. It reads the local guest's id
 * and the shop category list from injected repositories, and passes each follow or unfollow toggle
 * to the subscriptions manager. It records screen analytics and sends the final list of chosen
 * categories to the consumer API.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Follow Categories screen's interactor
 */
class FollowCategoriesInteractor : BaseRxInteractor(),
        FollowCategoriesContract.Interactor, KoinComponent {

    private val consumerApi: ConsumerApi by inject()
    private val guestRepository: IGuestRepository by inject()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()
    private val shopRepository: IShopRepository by inject()

    /**
     * Null when no local guest is stored; the presenter maps that to -1.
     */
    override val guestId: Int?
        get() = guestRepository.getLocalGuest()?.id

    override val shopCategories: Single<List<ShopCategory>>
        get() = shopRepository.getShopCategories()

    override fun logStartView(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    override fun logStopView(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }

    /**
     * The analytics event is recorded when this method is called, before the returned Single is
     * subscribed and whatever the API call's outcome; subscribedCategories is a comma-joined id
     * list such as "3,7".
     */
    override fun logSubscribedCategories(guestId: Int, subscribedCategories: String): Single<Unit> {
        Events.categoriesSubscribed(subscribedCategories)
        val consumerId: LogSubscriptionsRequest = LogSubscriptionsRequest(subscribedCategories, guestId)

        return consumerApi.followCategories(consumerId)
    }

    override fun subscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscriptionsManager.followCategory(categoryId, screen)
    }

    override fun unsubscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscriptionsManager.unfollowCategory(categoryId, screen)
    }
}
