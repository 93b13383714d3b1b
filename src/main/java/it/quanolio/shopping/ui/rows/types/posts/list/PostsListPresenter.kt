/*
 * Loads rows of posts for a list screen and reacts to the screen's UI events. getData fetches the
 * base posts on the io scheduler. When an extra URL is given, it appends a MidSection divider and
 * the extra posts; otherwise it toggles the no-shop-posts text on the main thread. The combined
 * result is stored in listItems. attachView subscribes to the view's uiEvents: post clicks route
 * to the post details, and follow-shop clicks toggle the subscription through the interactor, flip
 * isSubscribed inside listItems and re-show the whole list. listItems is the state shared by
 * handleItemClick and the follow toggle, holding the latest loaded or toggled rows.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.PostsListEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.util.subscribeSafe

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class PostsListPresenter(
    private val isShopPostsScreen: Boolean
) : BaseViperListPresenter<RowItem, PostsListContract.View, PostsListContract.Interactor, PostsListContract.Routing>(),
    ViperPresenter<PostsListContract.View> {

    /**
     * Ids of the base posts from the latest load.
     */
    private var basePostsIds: List<Int> = emptyList()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var listItems: List<RowItem> = emptyList()

    /**
     * Emits one combined list. An error from the base request still reaches the subscriber, while
     * any error from the extra request is replaced by the base posts alone.
     */
    override fun getData(
        dataUrl: String,
        extraDataUrl: String?
    ): Observable<List<RowItem>> {
        /*
        Retrieve the base posts and keep their ids.
         */
        return interactor.getItems(dataUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess { list ->
                basePostsIds = list.map {
                    it.id
                }
            }
            .flatMap { basePosts ->
                /*
                    Extra posts are displayed after the base posts, separated by the
                    section component. Failing to load extra data won't be critical, so this part
                    isn't taken into consideration in terms of result handling.
                */
                if (!extraDataUrl.isNullOrBlank()) {
                    interactor.getExtraPosts(extraDataUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map { extraPosts ->
                            if (extraPosts.isNotEmpty()) {
                                // Int.MAX_VALUE is the section's first argument, and the second
                                // tells whether base posts come before it. For example, 3 base
                                // posts and 2 extra posts give 6 rows: the 3 posts, the section,
                                // then the 2 extra posts.
                                basePosts + RowItem.MidSection(Int.MAX_VALUE, basePosts.isNotEmpty()) + extraPosts
                            } else {
                                // An empty extra list adds no section, so the result is just the
                                // base posts.
                                basePosts
                            }
                        }
                        .onErrorResumeNext { _: Throwable -> Single.just(basePosts) } // On error, go on with the base posts only
                } else {
                    // The no-shop-posts text is only updated on this path. When extraDataUrl is set,
                    // the text is left as it was. View calls go to the main thread.
                    Single.just(basePosts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            if (isShopPostsScreen) {
                                if (basePosts.isEmpty()) {
                                    view?.showNoShopPostsText()
                                } else {
                                    view?.hideNoShopPostsText()
                                }
                            }
                        }
                }
            }
            .doOnSuccess { list ->
                listItems = list
            }
            .toObservable()
    }

    override fun createInteractor() = PostsListContract.Module.interactor()

    override fun createRouting() = PostsListContract.Module.routing()

    override fun handleItemClick(clickedItem: RowItem) = with(routing) {
        // Only Post rows from the last stored list are forwarded, so the MidSection and any other
        // row types never reach the details screen.
        goToPostSingle(clickedItem.id, listItems.filterIsInstance(RowItem.Post::class.java))
    }

    override fun attachView(view: PostsListContract.View?) {
        super.attachView(view)
        // The returned subscriptions are handed to addSubscription. If the view or its uiEvents is
        // null, nothing is subscribed.
        view?.uiEvents
            ?.also { events ->
                arrayOf(
                    postClicked(events),
                    toggleShopSubscription(events)
                ).onEach { subscription ->
                    addSubscription(subscription)
                }
            }
    }

    // region Subscriptions
    private fun postClicked(dataContract: Observable<AllListUiEvents>) =
        dataContract
            .ofType(PostsListEvents.PostItemClicked::class.java)
            .subscribeSafe {
                // Uses the post list carried by the event rather than listItems.
                routing.goToPostSingle(it.postId, it.posts)
            }

    /**
     * Each click waits for the interactor's toggle to complete and then emits the clicked item. A
     * copy of listItems is made with the matching entry, found by equality, replaced by a copy
     * whose isSubscribed is flipped. That copy becomes listItems and is shown in full on the main
     * thread.
     */
    private fun toggleShopSubscription(dataContract: Observable<AllListUiEvents>) =
        dataContract
            .ofType(PostsListEvents.FollowShopClicked::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { event -> event.extraShopsItem }
            .flatMapSingle { item ->
                interactor
                    .toggleShopSubscriptionById(item.id)
                    .toSingleDefault(item)
            }
            .map { shops ->
                listItems
                    .toMutableList()
                    .also { list ->
                        list[list.indexOf(shops)] = shops.copy(isSubscribed = !shops.isSubscribed)
                    }
            }
            .doOnNext { list ->
                listItems = list
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { list ->
                view?.showItems(list.map { Loadable.Data(it) })
            }

    // endregion
}
