/*
 * Supplies posts list data and analytics to the screen, with its dependencies injected lazily
 * through Koin. Extra-shop posts come straight from the API with a field list. Regular posts go
 * through the cache manager, which is keyed by the data URL and given the API call as its loader.
 * Screen and row-view start and stop are forwarded to the event logger. Row events are limited to
 * post and extra-shop rows.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.IEventsLogger
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

@StabilityInferred(parameters = 0)
class PostsListInteractor :
  BaseRxInteractor(),
  PostsListContract.Interactor,
  KoinComponent {

  companion object {
    /**
     * Field list sent with the extra-posts request to ask for these nested post parts.
     */
    private const val POSTS_FIELDS = "posts.thumbnail,posts.postperiods,posts.postfields"
  }

  /**
   * Uses the API instance registered under this name, built with a SubscriptionsInterceptor passed
   * as a parameter.
   */
  private val api: IQuanolioApi by inject(named("withExtraInterceptors")) {
    parametersOf(listOf(SubscriptionsInterceptor()))
  }
  private val cacheManager: ICacheManager by inject()
  private val eventLogger: IEventsLogger by inject()
  private val subscriptionsManager: IShopSubscriptionsManager by inject()

  override fun getExtraPosts(dataUrl: String): Single<List<RowItem.ExtraShops>> =
    api.getAllExtraPosts(dataUrl, POSTS_FIELDS)

  override fun getItems(dataUrl: String): Single<List<RowItem.Post>> {
    // An anonymous TypeToken keeps the generic list type at runtime, which type erasure would
    // otherwise drop, so the cache can deserialize it.
    val type: Type = object : TypeToken<List<RowItem.Post?>?>() {}.type
    // Cached entries are grouped under the SEE_ALL_POSTS tag and expire on the same time as
    // RowsRepository.
    return cacheManager.getCachedData(
      keyTag = KeyTag.SEE_ALL_POSTS,
      key = dataUrl,
      type = type,
      expirationTime = RowsRepository.expirationTime
    ) { api.getAllListPosts(dataUrl) }
  }

  override fun startScreen(screen: ScreenEnum) {
    eventLogger.logScreenStarted(screen)
  }

  override fun stopScreen(screen: VerticalListScreen) {
    eventLogger.logScreenStopped(screen)
  }

  /**
   * fromAction runs the toggle only when the Completable is subscribed, and runs it again on every
   * subscription.
   */
  override fun toggleShopSubscriptionById(id: Int): Completable = Completable.fromAction {
    subscriptionsManager.toggleShopFollowing(id, ScreenEnum.FOLLOW_MORE_SHOPS)
  }

  override fun startView(item: RowItem) {
    if (item is RowItem.Post || item is RowItem.ExtraShops) {
      eventLogger.logViewStarted(item)
    }
  }

  override fun stopView(item: RowItem, screen: ScreenEnum) {
    // Posts are logged with the screen they were seen on. The ExtraShops call takes no screen, and
    // other row types are ignored.
    if (item is RowItem.Post) {
      eventLogger.logViewStopped(item, screen)
    } else if (item is RowItem.ExtraShops) {
      eventLogger.logViewStopped(item)
    }
  }
}
