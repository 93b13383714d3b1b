package it.quanolio.shopping.ui.rows

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.ActivitiesScreen
import it.quanolio.shopping.ui.rows.common.CompetitionsScreen
import it.quanolio.shopping.ui.rows.common.FilmsScreen
import it.quanolio.shopping.ui.rows.common.GamesScreen
import it.quanolio.shopping.ui.rows.common.PostsScreen
import it.quanolio.shopping.ui.rows.common.RewardCategoryScreen
import it.quanolio.shopping.ui.rows.common.RewardsScreen
import it.quanolio.shopping.ui.rows.common.RowSeeAllScreen
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.helper.IRowsVisibilityLogger
import it.quanolio.shopping.ui.rows.helper.RowsVisibilityLogger
import it.quanolio.shopping.ui.rows.state.RowsState
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent

/**
 * Mutates the rows in place and returns the same list. Each call can append another
 * FollowMoreShops item.
 */
@VisibleForTesting
fun List<Row.List>.addFollowShopsBtnToPostsIfNeeded(): List<Row.List> {
    for (row in this) {
        if (row.rowType == RowType.POSTS) {
            val existingPostsRows = row.items
            // POSTS rows that still hold the loading placeholder get no button.
            if (existingPostsRows.isNullOrEmpty() || !existingPostsRows.contains(RowItem.Post.loadingObject)) {
                if (row.showShowFollowShops()) {
                    row.items.add(RowItem.FollowMoreShops)
                }
            }
        }
    }
    return this
}

/**
 * Returns a new list. A reward List row with 3 items becomes 3 reward placeholders, a reward
 * Single row becomes Row.Unknown, and all other rows pass through unchanged.
 */
fun List<Row>.convertRewardsToLoadingState(): List<Row> {
    return map { row ->
        val isRewardRow =
            listOf(RowType.REWARD, RowType.REWARDS, RowType.REWARD_CATEGORY).contains(row.rowType)
        if (isRewardRow && row is Row.List) {
            val items: MutableList<RowItem> =
                row.items.map { RowItem.Reward.loadingObject }.toMutableList()
            row.copy(items = items)
        } else if (isRewardRow && row is Row.Single) {
            Row.Unknown
        } else {
            row
        }
    }
}

class RowsPresenter(
  private val dataUrlBundle: RowsDataUrlBundle,
  private val screen: AnalyticsEvent.ScreenEnum,
) :
  BaseRxPresenter<RowsContract.View, RowsContract.Interactor, RowsContract.Routing>(),
  ViperPresenter<RowsContract.View>,
  IRowsVisibilityLogger by RowsVisibilityLogger(),
  IRowsFilter by RowsFilter,
  KoinComponent {

  // rows currently shown by the view
  private val displayedRows: MutableList<Row> = mutableListOf()

  // replaces each list row with its loaded counterpart, keeping the single rows
  private fun combineInitialAndFinal(initial: List<Row>, finalLists: List<Row.List>): List<Row> {
    // Output order follows the initial rows. A list row still loading with no loaded counterpart of
    // the same id is dropped (an already loaded one is kept), and so is every Unknown row.
    return buildList {
      for (row in initial) {
        when (row) {
          is Row.Single ->
            add(row)

          is Row.List ->
            (finalLists.firstOrNull { it.id == row.id } ?: row.takeUnless { it.isLoadingContent })
              ?.let(::add)

          Row.Unknown ->
            Unit
        }
      }
    }
  }

  /**
   * Fetches the list rows data from cache or web and updates the rows if any list row is still loading its content
   * @param filteredRows : the rows already shown by [handleInitialData]
   *
   * Called from [handleInitialData]
   */
  private fun finishUpdatingRows(filteredRows: List<Row>): Single<List<Row>> {
    val rows = filteredRows.filterIsInstance<Row.List>()
    // When no list row is still loading, nothing is fetched and the rows already shown are
    // returned as they are.
    if (rows.isNotEmpty()) {
      // only deal with list rows still loading their content (we already have single data)
      if (rows.any { it.isLoadingContent }) {
        // Fresh list cache is used directly. Expired or missing cache triggers a web call for only
        // the rows still loading.
        val updatedListRows = when (val cachedData = interactor.getListRowsDataFromCache(dataUrlBundle)) {
          is CacheData.Fresh -> Single.just(cachedData.data)

          is CacheData.Expired, is CacheData.NoData ->
            interactor.getListRowsDataFromWeb(dataUrlBundle, rows = rows.filter { it.isLoadingContent })
        }
        return updatedListRows
          .subscribeOn(Schedulers.io())
          .map {
            @Suppress("UNCHECKED_CAST")
            val listRows = filterInvalidRows(it) as List<Row.List>
            listRows.addFollowShopsBtnToPostsIfNeeded()
          }
          .map { combineInitialAndFinal(filteredRows, it) }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess { showRows(it, isFirstCall = false, showLoadingState = false) }
      }
    }

    return Single.just(filteredRows)
  }

  /**
   * Shows the initial response for a given collection of rows
   * Invalid rows are filtered out in the process
   * Calls [finishUpdatingRows] with the filtered rows to fetch the paginatable and combinable data
   *
   * @param isFirstCall : whether the shown rows display their loading state
   * @return : the transformer producing the combined rows
   */
  private fun handleInitialData(isFirstCall: Boolean): SingleTransformer<List<Row>, List<Row>> {
    // Inside this transformer showRows always passes isFirstCall = true, so these rows are shown
    // only when nothing is displayed yet. The combined rows from finishUpdatingRows replace
    // whatever is showing.
    return SingleTransformer { upstream ->
      upstream
        .subscribeOn(Schedulers.io())
        .map(::filterInvalidRows) // filter out any invalid rows
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { showRows(it, isFirstCall = true, showLoadingState = isFirstCall) }
        .observeOn(Schedulers.io())
        .flatMap { finishUpdatingRows(it) } // fetch list data and combine them with the filtered rows
    }
  }

  // Show the 'taking longer than usual' message after a while, until a terminal state arrives
  private fun handleLongLoadingAndRetry(): Completable {
    val waitTooLongForRowsState = Single.timer(8L, TimeUnit.SECONDS).map { RowsState.TakingLongerState }
    // startUpdatingRows runs here, when the Completable is built rather than when it is
    // subscribed, so its cache reads and view calls happen on the caller's thread.
    val executeRetrieveRows = startUpdatingRows()
      .map<RowsState> { RowsState.Terminate }
      .onErrorReturn { error -> timeoutOrError(error) } // catch any other error (from say cache or web)
    // If loading finishes within 8 seconds, takeUntil completes on the terminal state and disposes
    // the timer, so the "taking longer" state is never shown.
    return Single.merge(waitTooLongForRowsState, executeRetrieveRows)
      .subscribeOn(Schedulers.io())
      .takeUntil { state: RowsState -> state.isTerminal() }
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext { view?.setState(it) }
      .filter { it.isTerminal() } // only need one terminal call for this -> complete after
      .firstElement()
      .ignoreElement()
  }

  // a network timeout maps to the timeout state, any other error to the error state
  private fun timeoutOrError(error: Throwable): RowsState =
    (error as? SocketTimeoutException)?.let { RowsState.TimeOutState }
      ?: RowsState.ErrorState(error)

  // We only need one terminal state per retry request, so we complete after receiving it
  private fun RowsState.isTerminal(): Boolean =
    this is RowsState.Terminate || this is RowsState.TimeOutState || this is RowsState.ErrorState

  // Called whenever the view is resumed - resume the state by initiating long retry call
  private fun onResumeCalled(uiEvents: Observable<UiEvent>): Disposable =
    uiEvents
      .ofType(RowsUiEvent.OnViewResumed::class.java)
      .switchMapCompletable { handleLongLoadingAndRetry() }
      .subscribeSafe()

  // Routes to the sign-in screen
  private fun routeToSignIn(uiEvents: Observable<UiEvent>): Disposable =
    uiEvents
      .ofType(RowsUiEvent.GoToSignInClicked::class.java)
      .subscribeSafe { routing.goToSignIn() }

  private fun rowItemClicked(uiEvents: Observable<UiEvent>): Disposable =
    uiEvents
      .ofType(RowsUiEvent.RowItemClicked::class.java)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeSafe { clicked ->

        interactor.logRowItemClicked(clicked.item, clicked.row)

        val item = clicked.item
        val row = clicked.row

        when (item) {
          is RowItem.Activity -> {
            // A list row passes all its items as siblings; a single row passes just the clicked
            // item.
            @Suppress("UNCHECKED_CAST")
            val rowActivities = when (row) {
              is Row.List -> row.items
              else -> listOf(item)
            } as List<RowItem.Activity>
            routing.goToActivityDetails(
              activityToShowId = item.id,
              activitiesToScrollItems = rowActivities,
            )
          }
          is RowItem.Post -> {
            // Non-post items are filtered out, so only posts are passed as siblings.
            val rowPosts = when (row) {
              is Row.List -> row.items.filterIsInstance<RowItem.Post>()
              else -> listOf(item)
            }
            routing.goToPostDetails(postToShowId = item.id, postsToScrollItems = rowPosts)
          }
          is RowItem.Film ->
            routing.goToFilmDetails(item.url)

          is RowItem.Reward -> {
            // Reward details need a signed-in user, so a sign-in dialog is shown instead.
            if (interactor.isUserLoggedIn()) {
              @Suppress("UNCHECKED_CAST")
              val rowRewards = when (row) {
                is Row.List -> row.items
                else -> listOf(item)
              } as List<RowItem.Reward>
              routing.goToRewardDetails(rewardToShowId = item.id, rewardsToScrollItems = rowRewards)
            } else {
              view?.showGoToSignInDialog()
            }
          }
          is RowItem.Competition -> {
            @Suppress("UNCHECKED_CAST")
            val rowCompetitions = when (row) {
              is Row.List -> row.items
              else -> listOf(item)
            } as List<RowItem.Competition>
            routing.goToCompetitionDetails(
              competitionId = item.id,
              items = rowCompetitions
            )
          }
          RowItem.FollowMoreShops ->
            routing.goToFollowShopsList(row.id, row.title, row.rowType)

          RowItem.Unknown,
          is RowItem.ExtraShops,
          is RowItem.MidSection ->
            Unit

          is RowItem.Game ->
            routing.goToGameDetails(item)

          is RowItem.Voucher ->
            routing.goToVoucherDetail(item.id, intArrayOf(item.id))
        }
      }

  private fun seeAllClicked(uiEvents: Observable<UiEvent>): Disposable =
    uiEvents
      .ofType(RowsUiEvent.SeeAllClicked::class.java)
      .subscribeOn(Schedulers.io())
      .doOnNext { interactor.logSeeAllClicked(it.row) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeSafe {
        val row = it.row

        // present sign-in dialog instead of see all screen
        if (!interactor.isUserLoggedIn() &&
          (row.rowType == RowType.REWARDS ||
            row.rowType == RowType.REWARD_CATEGORY)
        ) {
          view?.showGoToSignInDialog()
        } else {
          // request routing to see all list screen
          val rowType = row.rowType
          // Only the plural row types have a see-all screen. Any other type yields null and no
          // routing.
          val seeAllScreen: RowSeeAllScreen? = when (rowType) {
            RowType.ACTIVITIES -> ActivitiesScreen(rowType)
            RowType.POSTS -> PostsScreen(rowType)
            RowType.FILMS -> FilmsScreen(rowType)
            RowType.REWARDS -> RewardsScreen(rowType)
            RowType.REWARD_CATEGORY -> RewardCategoryScreen(rowType)
            RowType.COMPETITIONS -> CompetitionsScreen(rowType)
            RowType.GAMES -> GamesScreen(rowType)
            RowType.ACTIVITY,
            RowType.UNKNOWN,
            RowType.COMPETITION,
            RowType.REWARD,
            RowType.FILM,
            RowType.POST,
            RowType.GAME,
            RowType.VOUCHER,
            RowType.VOUCHERS -> null
          }
          seeAllScreen?.also { screenToShow ->
            routing.goToSeeAllList(
              screen = screenToShow,
              content = SeeAllDataUrls(
                dataUrl = row.seeAllUrl,
                extraDataUrl = row.seeAllExtra,
              ),
              title = row.title,
              showSearchButton = row.rowType != RowType.COMPETITIONS
            )
          }
        }
      }

  /**
   * Replaces the contents in place, so displayedRows keeps the same list instance.
   */
  private fun MutableList<Row>.setValues(rows: List<Row>) {
    clear()
    addAll(rows)
  }

  // Set the view state with the ensuing rows (the initial loading spinner is always hidden)
  private fun showRows(
    rows: List<Row>,
    isFirstCall: Boolean,
    showLoadingState: Boolean,
  ) {
    // Rows from a first call never replace rows already on screen, so a web response cannot wipe
    // out cached rows shown earlier; an identical list is also skipped. The spinner is hidden
    // either way.
    if ((isFirstCall && displayedRows.isNotEmpty()) || rows == displayedRows) {
      // Do not overwrite the rows if we already have them
      view?.showInitialLoadingSpinner(visible = false)
    } else {
      displayedRows.setValues(rows)
      view?.setState(RowsState.DataLoadedState(rows = rows, enableLoadingStates = showLoadingState))
      view?.showInitialLoadingSpinner(visible = false)
    }
  }

  // Tries to display rows from cache and triggers the initial and final web calls
  private fun startUpdatingRows(): Single<List<Row>> {
    return when (val userData = interactor.getInitialDataFromCache(dataUrlBundle)) {
      is CacheData.Fresh -> // fresh cache
        Single
          .just(userData.data)
          .compose(handleInitialData(isFirstCall = false)) // show the cached rows without their loading state

      is CacheData.Expired -> { // stale cache
        val currentRows = filterInvalidRows(userData.data)

        when (val listData = interactor.getListRowsDataFromCache(dataUrlBundle)) {
          is CacheData.NoData,
          is CacheData.Fresh, // or fresh paginated data
          ->
            Unit // nothing to show before the web call

          is CacheData.Expired -> {
            @Suppress("UNCHECKED_CAST")
            val listRows = filterInvalidRows(listData.data) as List<Row.List>
            listRows.addFollowShopsBtnToPostsIfNeeded()
            val combinedRows = combineInitialAndFinal(currentRows, listRows)
            // Stale rows are shown with their loading state while the web call runs. Because
            // isFirstCall is false, they show even if rows are already displayed, and the later
            // first-call rows from the web will not replace them.
            showRows(rows = combinedRows.convertRewardsToLoadingState(), isFirstCall = false, showLoadingState = true)
          }
        }

        interactor.getInitialDataFromWeb(dataUrlBundle)
          .compose(handleInitialData(isFirstCall = true)) // the result should display loading on the very first call
      }

      is CacheData.NoData -> { // no cache
        // Hidden again by showRows once data arrives.
        view?.showInitialLoadingSpinner(visible = true)
        interactor.getInitialDataFromWeb(dataUrlBundle)
          .observeOn(Schedulers.io())
          .compose(handleInitialData(isFirstCall = true))
      }
    }
  }

  // clear the toasts and try again
  private fun tryAgainClicked(uiEvents: Observable<UiEvent>): Disposable =
    uiEvents
      .ofType(RowsUiEvent.TryAgainClicked::class.java)
      .doOnNext { view?.setState(RowsState.ClearToasts) }
      .switchMapCompletable { handleLongLoadingAndRetry() }
      .subscribeSafe()

  override fun attachView(view: RowsContract.View?) {
    super.attachView(view)

    view?.also { initVisibilityLogger(it, interactor, screen) }

    view?.uiEvents?.also { uiEvents ->
      listOf(
        onResumeCalled(uiEvents),
        tryAgainClicked(uiEvents),
        seeAllClicked(uiEvents),
        rowItemClicked(uiEvents),
        routeToSignIn(uiEvents),
      ).forEach(::addSubscription)
    }
  }

  override fun createInteractor(): RowsContract.Interactor = RowsContract.Module.interactor()

  override fun createRouting(): RowsContract.Routing = RowsContract.Module.routing()
}
