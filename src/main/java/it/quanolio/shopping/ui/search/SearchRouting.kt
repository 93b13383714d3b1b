/*
 * Opens the detail screen for a tapped search result, picking the destination from the result type
 * and the runtime class of the item. Posts, rewards and activities are wrapped in a one-element
 * list, serialized to JSON with the injected Gson and passed with the id to their details
 * activity. Shops go through ShopDetailsNavigator, and films open their URL in the browser.
 * Nothing happens when no context is attached, when the item's class does not match the type, or
 * for any other type.
 */
package it.quanolio.shopping.ui.search

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.movie.Movie
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.util.openUrlInBrowser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchRouting : BaseRxRouting<Activity>(), SearchContract.Routing, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so a Gson binding must exist before the first
     * post, reward or activity navigation.
     */
    private val gson: Gson by inject()

    override fun goToDetails(
        searchType: SearchResultType,
        id: Int,
        item: Any?
    ) {

        // Without a related context, for example when no activity is attached, the call does
        // nothing.
        getRelatedContext()?.let {

            when (searchType) {
                SearchResultType.posts -> {
                    if (item is RowItem.Post) {
                        // The details screen receives an id list alongside the selected id; here
                        // it holds only this result, e.g. id 42 gives [42].
                        val idAsArray = intArrayOf(id)
                        // The anonymous TypeToken keeps the generic element type, so the JSON is
                        // written as a List<RowItem.Post> matching the one-entry id array.
                        val json = gson.toJson(
                            listOf(item),
                            object : TypeToken<List<RowItem.Post>>() {}.type
                        )

                        it.startActivity(PostDetailsActivity.createIntent(it, id, idAsArray, json))
                    }
                }
                SearchResultType.shops -> {
                    if (item is Shop) {
                        ShopDetailsNavigator(it).openDetailsOrShopPosts(item)
                    }
                }
                SearchResultType.prizes -> {

                    if (item is RowItem.Reward) {
                        val idAsArray = intArrayOf(id)
                        val json = gson.toJson(
                            listOf(item),
                            object : TypeToken<List<RowItem.Reward>>() {}.type
                        )

                        it.startActivity(RewardDetailsActivity.createIntent(it, id, idAsArray, json))
                    }
                }
                SearchResultType.activities -> {

                    if (item is RowItem.Activity) {
                        val idAsArray = intArrayOf(id)
                        val json = gson.toJson(
                            listOf(item),
                            object : TypeToken<List<RowItem.Activity>>() {}.type
                        )

                        it.startActivity(ActivityDetailsActivity.createIntent(it, id, idAsArray, json))
                    }
                }

                // Films have no in-app screen; the item's url is handed to the browser.
                SearchResultType.films -> {
                    if (item is Movie) {
                        it.openUrlInBrowser(item.url)
                    }
                }
                else -> {}
            }
        }
    }
}
