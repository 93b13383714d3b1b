/*
 * Gives the rows presenter one entry point for data and analytics by passing calls to a
 * Koin-injected IRowsRepository and IEventsLogger and reading the login state from AuthFacade.
 * Cache reads return CacheData at once, while web reads return an RxJava Single that the caller
 * subscribes to.
 */
package it.quanolio.shopping.ui.rows

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.repository.IRowsRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class RowsInteractor : BaseRxInteractor(), RowsContract.Interactor, KoinComponent {

    private val rowsRepository: IRowsRepository by inject()
    private val eventLogger: IEventsLogger by inject()

    override fun getInitialDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
        rowsRepository.getInitialDataFromCache(urlDataBundle)

    override fun getInitialDataFromWeb(urlDataBundle: RowsDataUrlBundle): Single<List<Row>> =
        rowsRepository.getInitialDataFromWeb(urlDataBundle)

    override fun getListRowsDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
        rowsRepository.getListRowsDataFromCache(urlDataBundle)

    /**
     * The presenter passes only the list rows still loading their content, so the web request
     * covers just those.
     */
    override fun getListRowsDataFromWeb(
        urlDataBundle: RowsDataUrlBundle,
        listRows: List<Row.List>
    ): Single<List<Row>> = rowsRepository.getListRowsDataFromWeb(urlDataBundle, listRows)

    /**
     * Read at call time, so a login made while the screen is open is seen on the next click.
     */
    override fun isUserLoggedIn(): Boolean = AuthFacade.isLoggedIn

    /**
     * FollowMoreShops logs its own event without the row, while every other item is logged
     * together with its row.
     */
    override fun logRowItemClicked(item: RowItem, row: Row) {
        if (item == RowItem.FollowMoreShops) {
            eventLogger.logFollowMoreShopsClicked()
        } else {
            eventLogger.logRowItemClicked(item, row)
        }
    }

    override fun logSeeAllClicked(row: Row) = eventLogger.logSeeAllClicked(row)

    override fun logStartView(item: RowItem) {
        eventLogger.logViewStarted(item)
    }

    override fun logStopView(screen: AnalyticsEvent.ScreenEnum, item: RowItem, row: Row) {
        eventLogger.logViewStopped(screen, item, row)
    }
}
