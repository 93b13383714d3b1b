/*
 * Loads the activities behind a data URL through the cache manager and forwards screen and item
 * view lifecycle calls to the events logger. Koin resolves the three dependencies lazily, on first
 * use. getItems is the only data path, and the four logging methods pass their arguments through
 * unchanged.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class ActivitiesListInteractor : ActivitiesListContract.Interactor,
  BaseRxInteractor(), KoinComponent {

  private val api: IQuanolioApi by inject()
  private val cacheManager: ICacheManager by inject()
  private val eventLogger: IEventsLogger by inject()

  override fun getItems(dataUrl: String): Single<List<RowItem.Activity>> {
    // An anonymous TypeToken subclass keeps the generic List<RowItem.Activity> type at runtime, so
    // cached data can be deserialized into the right element type.
    val typeToken = object : TypeToken<List<RowItem.Activity>>() {}.type
    return cacheManager.getCachedData(
      keyTag = KeyTag.SEE_ALL_ACTIVITIES,
      key = dataUrl,
      type = typeToken,
      expirationTime = RowsRepository.expirationTime,
    ) {
      // Supplies the API request the cache manager can use to obtain data for this same URL.
      api.getAllListActivities(dataUrl)
    }
  }

  override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
    eventLogger.logScreenStarted(screen)
  }

  override fun stopScreen(screen: VerticalListScreen) {
    eventLogger.logScreenStopped(screen)
  }

  override fun startView(item: RowItem.Activity) {
    eventLogger.logViewStarted(item)
  }

  override fun stopView(item: RowItem.Activity, screen: AnalyticsEvent.ScreenEnum) {
    eventLogger.logViewStopped(item, screen)
  }

}
