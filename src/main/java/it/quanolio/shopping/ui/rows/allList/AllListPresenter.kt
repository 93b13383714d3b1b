/*
 * Turns the activity's UI events into work. ExtrasReceived picks the list fragment, search type
 * and analytics screen for the given list type, then asks routing to show the fragment.
 * SearchClicked logs the stored screen and opens search with the stored type. Both handlers share
 * the two lateinit fields, so ExtrasReceived must arrive before any SearchClicked.
 */
package it.quanolio.shopping.ui.rows.allList

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.rows.common.ActivitiesScreen
import it.quanolio.shopping.ui.rows.common.CompetitionsScreen
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.FilmsScreen
import it.quanolio.shopping.ui.rows.common.GamesScreen
import it.quanolio.shopping.ui.rows.common.PostsScreen
import it.quanolio.shopping.ui.rows.common.RewardCategoryScreen
import it.quanolio.shopping.ui.rows.common.RewardsScreen
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.activities.list.ActivitiesListFragment
import it.quanolio.shopping.ui.rows.types.competitions.list.CompetitionsListFragment
import it.quanolio.shopping.ui.rows.types.films.list.FilmsListFragment
import it.quanolio.shopping.ui.rows.types.games.list.GameListFragment
import it.quanolio.shopping.ui.rows.types.posts.list.PostsListFragment
import it.quanolio.shopping.ui.rows.types.rewards.list.RewardsListFragment
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent

class AllListPresenter : BaseRxPresenter<AllListContract.View,
    AllListContract.Interactor, AllListContract.Routing>(), ViperPresenter<AllListContract.View> {

  /**
   * Set only in extrasReceived; reading either field before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var searchType: SearchResultType
  private lateinit var screenEnum: AnalyticsEvent.ScreenEnum

  override fun attachView(view: AllListContract.View?) {
    super.attachView(view)

    // With a null view no subscriptions are made; otherwise both handlers subscribe to the same
    // event stream and are passed to addSubscription.
    view?.uiEvents?.run {
      val subscriptions = listOf(searchClicked(this),
                                 extrasReceived(this))
      subscriptions.forEach {
        addSubscription(it)
      }
    }
  }

  private fun searchClicked(events: Observable<AllListsActivityUiEvents>) =
      events.ofType(AllListsActivityUiEvents.SearchClicked::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
              interactor.logSearchClicked(screenEnum)
              routing.goToSearch(searchType)
            }

  private fun extrasReceived(events: Observable<AllListsActivityUiEvents>) =
      events.ofType(AllListsActivityUiEvents.ExtrasReceived::class.java)
            .subscribeSafe {
              val type = it.data.listType
              assignSearchType(type)
              screenEnum = type.screen
              // This when has no else branch, so each new VerticalListScreen subtype needs a case
              // here and in assignSearchType. Posts and rewards reuse one fragment class with a
              // flag: ShopPostsScreen gives PostsListFragment.newInstance(true) and search type
              // posts.
              val listFragment: EpoxyListFragment<*, *> = when (type) {
                is FilmsScreen -> FilmsListFragment()
                is ActivitiesScreen -> ActivitiesListFragment()
                is CompetitionsScreen -> CompetitionsListFragment()
                is PostsScreen -> PostsListFragment.newInstance(false)
                is ShopPostsScreen -> PostsListFragment.newInstance(true)
                is RewardsScreen -> RewardsListFragment.newInstance(false)
                is RewardCategoryScreen -> RewardsListFragment.newInstance(true)
                is GamesScreen -> GameListFragment()
              }
              routing.startListFragment(listFragment, it.data)
            }

  /**
   * Competitions and games have no search type of their own and map to unknown; both reward
   * screens share prizes, and both post screens share posts.
   */
  private fun assignSearchType(verticalListScreen: VerticalListScreen) {
    searchType = when (verticalListScreen) {
      is FilmsScreen -> SearchResultType.films
      is ActivitiesScreen -> SearchResultType.activities
      is CompetitionsScreen -> SearchResultType.unknown
      is RewardCategoryScreen, is RewardsScreen -> SearchResultType.prizes
      is PostsScreen, is ShopPostsScreen -> SearchResultType.posts
      is GamesScreen -> SearchResultType.unknown
    }
  }

  override fun createInteractor() = AllListContract.Module.interactor()

  override fun createRouting() = AllListContract.Module.routing()
}
