package it.quanolio.shopping.ui.rows.types.games.list

import a6.b_2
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

class GameListInteractor : F2.a_2(), GameListContract.Interactor, a6.a_2 {

    // Each dependency is resolved lazily from the component's own scope, or from the root scope otherwise
    private val eventLogger: IEventsLogger by lazy(s6.a_2.b()) {
        val component: a6.a_2 = this
        (if (component is b_2) component.a() else component.getKoin().i().e()).b(IEventsLogger::class, null, null)
    }
    private val api: IQuanolioApi by lazy(s6.a_2.b()) {
        val component: a6.a_2 = this
        (if (component is b_2) component.a() else component.getKoin().i().e()).b(IQuanolioApi::class, null, null)
    }
    private val cacheManager: ICacheManager by lazy(s6.a_2.b()) {
        val component: a6.a_2 = this
        (if (component is b_2) component.a() else component.getKoin().i().e()).b(ICacheManager::class, null, null)
    }

    /**
     * The explicit TypeToken keeps the List<RowItem.Game> element type that a plain class literal
     * would erase, so cached data can be read back as games. Entries are stored under
     * SEE_ALL_GAMES keyed by dataUrl with the repository's expiration time; the lambda is the
     * network source handed to the cache manager.
     */
    override fun getItems(dataUrl: String): Single<List<RowItem.Game>> {
        val type = object : TypeToken<List<RowItem.Game>>() {}.type
        return cacheManager
                .getCachedData(KeyTag.SEE_ALL_GAMES, dataUrl, type, RowsRepository.expirationTime) {
                    api.getAllListGames(dataUrl)
                }
    }

    /**
     * Analytics calls pass straight to the logger, which is resolved on first use.
     */
    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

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
