/*
 * Renders the posts list with Epoxy, turning each Loadable row into a model. Clicks are pushed
 * into uiEvents, and bind and visibility callbacks into viewHolderEvents, for the presenter to
 * handle. newInstance stores whether this is the shop posts screen in the fragment arguments. That
 * flag is read back when the presenter is created. Entries that are not loaded data show a loading
 * placeholder.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.home.follow_more_shops.FollowShopListItem_
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.PostsListEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.posts.MidSectionItem_
import it.quanolio.shopping.ui.rows.types.posts.list.view.ExtraPostsListItem_
import it.quanolio.shopping.ui.rows.types.posts.list.view.PostsListItem_
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

@StabilityInferred(parameters = 0)
class PostsListFragment :
  EpoxyListFragment<PostsListContract.View, RowItem>(),
  PostsListContract.View {

  companion object {
    private const val IS_SHOWING_SHOP_POSTS = "is_showing_shop_posts"

    /**
     * Android restores the fragment's arguments bundle when it recreates the fragment, so the flag
     * is not lost.
     */
    fun newInstance(isShowingShopPosts: Boolean): PostsListFragment {
      return PostsListFragment().apply {
        arguments = bundleOf(
          IS_SHOWING_SHOP_POSTS to isShowingShopPosts
        )
      }
    }

  }

  private val isShopPostsScreen: Boolean
    get() = arguments?.getBoolean(IS_SHOWING_SHOP_POSTS) ?: false

  override fun getLayoutId(): Int = R.layout.fragment_posts_list
  override fun getEpoxyRecyclerViewRes(): Int = R.id.posts_recycler_view
  override fun getTopBarRes(): Int = R.id.post_list_top_bar


  override fun showNoShopPostsText() {
    //Show text
    view?.findViewById<View>(R.id.no_shop_list_tv)?.apply {
      show()
      // After a 100 ms delay, fades alpha up to 1 over 250 ms, starting from whatever alpha the
      // view currently has.
      animate().setStartDelay(100).alpha(1f).setDuration(250)
    }
  }

  override fun hideNoShopPostsText() {
    // Hide text
    view?.findViewById<View>(R.id.no_shop_list_tv)?.gone()
  }



  /**
   * index only feeds the model ids. The same index gives the same id for a post row and for its
   * loading placeholder.
   */
  override fun EpoxyController.createItemView(
    index: Int,
    item: Loadable<RowItem>
  ) {
    // Any Loadable that is not Data becomes a loading PostsListItem.
    when (item) {
      is Loadable.Data -> {
        val data = item.data
        // RowItem subtypes other than Post, ExtraShops and MidSection add no model.
        when (data) {
          is RowItem.Post -> add(
            PostsListItem_()
              .id("post list item $index")
              .showLoading(false)
              .item(data)
              .clickAction {
                // Emits the whole Loadable wrapper, not just the unwrapped post.
                uiEvents.onNext(AllListUiEvents.ItemClicked(item))
              }
              .onVisibilityStateChanged { _, holder, visibilityIndex ->
                viewHolderEvents.onNext(
                  EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityIndex)
                )
              }
              .onBind { _, holder, _ ->
                viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(holder.hashCode(), item))
              }
          )

          is RowItem.ExtraShops -> add(
            GroupModel_().also { group ->
              group.id(data.id)
              // One group per extra shop: the follow header first, then that shop's posts in list
              // order.
              group.layout(R.layout.empty_extra_shops_holder)

              group.add(
                FollowShopListItem_()
                  .id("follow ${data.id}")
                  .shopLogo(data.logo)
                  .shopSubscribed(data.isSubscribed)
                  .shopName(data.name)
                  .onFollowClicked {
                    // The event carries the whole ExtraShops row, not only its id.
                    uiEvents.onNext(PostsListEvents.FollowShopClicked(data))
                  }
              )

              // Bind and visibility events for these posts report the enclosing ExtraShops item,
              // not the single post.
              data.posts.forEach { post ->
                group.add(
                  ExtraPostsListItem_()
                    .id("post list item $index")
                    .showLoading(false)
                    .item(post)
                    .extraShop(data)
                    .onVisibilityStateChanged { _, holder, visibilityIndex ->
                      viewHolderEvents.onNext(
                        EpoxyViewHolderEvent.VisibilityChanged(
                          holder.hashCode(),
                          item,
                          visibilityIndex
                        )
                      )
                    }
                    .onBind { _, holder, _ ->
                      viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(holder.hashCode(), item))
                    }
                    .onPostClicked {
                      // Sends the clicked post's id plus all posts of this shop. These match the
                      // postId and posts arguments of the routing's goToPostSingle.
                      uiEvents.onNext(
                        PostsListEvents.PostItemClicked(
                          post.id,
                          data.posts
                        )
                      )
                    }
                )
              }

            }
          )

          is RowItem.MidSection ->
            add(
              MidSectionItem_()
                .id("mid section item")
                .userFollowsShops(data.userFollowsShops)
            )

          else -> Unit
        }
      }

      else ->
        add(
          PostsListItem_()
            .id("post list item $index")
            .showLoading(true)
        )
    }
  }

  /**
   * Called for each new presenter, passing the flag read from the arguments.
   */
  override fun createPresenter(): ViperPresenter<PostsListContract.View> =
    PostsListPresenter(isShopPostsScreen)
}
