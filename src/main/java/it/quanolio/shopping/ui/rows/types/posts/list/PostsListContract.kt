/*
 * Declares the view, interactor and routing roles of the posts list screen, and a module that
 * supplies the interactor and routing. The interactor loads post rows and extra-shop rows by URL
 * and toggles a shop subscription. Routing opens one post together with the posts its details
 * screen steps through.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface PostsListContract {
  interface View: ViperEpoxyListView<RowItem> {

    fun showNoShopPostsText()
    fun hideNoShopPostsText()
  }

  interface Interactor: ViperEpoxyListInteractor<RowItem> {
    fun getExtraPosts(dataUrl: String): Single<List<RowItem.ExtraShops>>
    fun getItems(dataUrl: String): Single<List<RowItem.Post>>

    /**
     * The returned Completable carries no value, only success or error.
     */
    fun toggleShopSubscriptionById(id: Int): Completable
  }

  interface Routing: ViperRxRouting<Activity> {
    /**
     * postId is the id of the post to open; posts are the ones its details screen steps through.
     */
    fun goToPostSingle(postId: Int, posts: List<RowItem.Post>)
  }

  @StabilityInferred(parameters = 1)
  class Module {

    companion object : BaseModule<Interactor, Routing>() {

      override fun interactor(): Interactor {
        // Uses the interactor already set on the module when it is not null; otherwise it builds a
        // new PostsListInteractor each call.
        return Module.interactor ?: PostsListInteractor()
      }

      override fun routing(): Routing {
        // Routing follows the same rule: the set instance if present, otherwise a new
        // PostsListRouting.
        return Module.routing ?: PostsListRouting()
      }

    }
  }

}
