/*
 * Supplies the follow-more-shops screen with data and analytics: it fetches a row's active shops
 * through the consumer API and logs screen start and stop. Both dependencies are injected lazily
 * by Koin. getShops only sets the subscribe scheduler, so the caller picks the thread results
 * arrive on.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier

class FollowMoreShopsInteractor : BaseRxInteractor(), FollowMoreShopsContract.Interactor, KoinComponent {

    /**
     * Asks Koin for the API variant qualified as "withExtraInterceptors", passing a new
     * SubscriptionsInterceptor as its construction parameter.
     */
    private val api by inject<ConsumerApi>(qualifier("withExtraInterceptors")) {
        parametersOf(listOf(SubscriptionsInterceptor()))
    }
    private val eventLogger by inject<IEventsLogger>()

    override fun getShops(rowId: Int): Single<List<Shop>> {
        // The row id is sent as a string, so row 7 becomes "7". The request starts only when the
        // Single is subscribed.
        return api.getActiveShops(rowId.toString())
                .subscribeOn(Schedulers.io())
    }

    override fun logScreenStartEvent() {
        eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS)
    }

    override fun logScreenStopEvent(rowType: RowType, rowId: Int) {
        eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS, rowType, rowId)
    }
}
