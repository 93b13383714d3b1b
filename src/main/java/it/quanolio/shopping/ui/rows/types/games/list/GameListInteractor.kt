/*
 * Loads the full games list for a data address through the cache manager, handing it the API call
 * as the loader. It also forwards screen and item-view lifecycle events to the events logger, and
 * gets its three dependencies from Koin.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class GameListInteractor : BaseRxInteractor(), GameListContract.Interactor, KoinComponent {

    // Each dependency is resolved lazily from the component's own scope, or from the root scope otherwise
    private val eventLogger: IEventsLogger by inject()
    private val api: IQuanolioApi by inject()
    private val cacheManager: ICacheManager by inject()

    override fun getItems(dataUrl: String): Single<List<RowItem.Game>> {
        // The anonymous TypeToken subclass keeps the generic List<RowItem.Game> type at runtime,
        // which erasure would otherwise drop, so the cache manager knows what to rebuild.
        val type = object : TypeToken<List<RowItem.Game>>() {}.type
        return cacheManager
                .getCachedData(KeyTag.SEE_ALL_GAMES, dataUrl, type, RowsRepository.expirationTime) {
                    api.getAllListGames(dataUrl)
                }
    }

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    /**
     * Screen start takes an AnalyticsEvent.ScreenEnum, but screen stop takes a VerticalListScreen;
     * each is passed to the logger unchanged.
     */
    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }

    override fun startView(item: RowItem.Game) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: RowItem.Game, screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }
}
