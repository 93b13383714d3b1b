/*
 * Turns navigation requests from the rows screen into Activity launches, each made from the
 * Activity that relatedContext currently holds. The activity, post, reward and competition routes
 * pass the tapped id together with the ids of every item in the list and that same list serialized
 * to JSON by the injected Gson, so the detail screen receives the whole list and not just one
 * item. Games pass only the single item as JSON, films open a URL in the browser, and the
 * follow-shops route sends the row data as plain extras. When no Activity is attached, every route
 * does nothing.
 */
package it.quanolio.shopping.ui.rows

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.openUrlInBrowser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements the rows contract's routing and gets its Gson from Koin through KoinComponent.
 */
class RowsRouting : BaseRxRouting<Activity>(), RowsContract.Routing, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a missing Gson definition only fails when a route
     * that serializes is called.
     */
    private val gson: Gson by inject()

    /**
     * Unlike the detail routes, this one passes the row as three separate keyed extras, so the
     * receiving screen must read the same key strings.
     */
    override fun goToFollowShopsList(rowId: Int, rowTitle: String, rowType: RowType) {
        relatedContext?.apply {
            startActivity(Intent(this, FollowMoreShopsActivity::class.java).apply {
                putExtra("row_id_extra", rowId)
                putExtra("row_title_extra", rowTitle)
                putExtra("row_type_extra", rowType)
            })
        }
    }

    override fun goToVoucherDetail(id: Int, idsToLoad: IntArray) {
        relatedContext?.apply {
            startActivity(VoucherDetailsActivity.createIntent(this, id))
        }
    }

    override fun goToActivityDetails(
        activityId: Int,
        allItems: List<RowItem.Activity>
    ) {
        relatedContext?.apply {
            // The ids keep list order, so items with ids 5, 9 and 12 give [5, 9, 12], and an empty
            // list gives an empty array.
            val ids: IntArray = allItems.map { it.id }.toIntArray()
            // The TypeToken keeps the generic element type that erasure would otherwise drop, so
            // Gson serializes each element by the declared RowItem.Activity type.
            val itemsJson: String = gson.toJson(allItems,
                object : TypeToken<List<RowItem.Activity>>() {}.type)
            startActivity(
                ActivityDetailsActivity.createIntent(
                    this,
                    activityId,
                    ids,
                    itemsJson
                )
            )
        }
    }

    override fun goToPostDetails(postId: Int, posts: List<RowItem.Post>) {
        relatedContext?.apply {
            val ids: IntArray = posts.map { it.id }.toIntArray()
            val itemsJson: String = gson.toJson(posts,
                object : TypeToken<List<RowItem.Post>>() {}.type)
            startActivity(
                PostDetailsActivity.createIntent(
                    this,
                    postId,
                    ids,
                    itemsJson
                )
            )
        }
    }

    override fun goToRewardDetails(
        rewardId: Int,
        allItems: List<RowItem.Reward>
    ) {
        relatedContext?.apply {
            val ids: IntArray = allItems.map { it.id }.toIntArray()
            val itemsJson: String = gson.toJson(allItems,
                object : TypeToken<List<RowItem.Reward>>() {}.type)
            startActivity(
                RewardDetailsActivity.createIntent(
                    this,
                    rewardId,
                    ids,
                    itemsJson
                )
            )
        }
    }

    override fun goToCompetitionDetails(
        competitionId: Int,
        allItems: List<RowItem.Competition>
    ) {
        relatedContext?.apply {
            val ids: IntArray = allItems.map { it.id }.toIntArray()
            val itemsJson: String = gson.toJson(allItems,
                object : TypeToken<List<RowItem.Competition>>() {}.type)
            startActivity(
                CompetitionDetailsActivity.createIntent(
                    this,
                    competitionId,
                    ids,
                    itemsJson
                )
            )
        }
    }

    /**
     * Only this one game is sent, as a JSON object rather than a list, so the detail screen gets
     * no sibling ids or items.
     */
    override fun goToGameDetails(item: RowItem.Game) {
        relatedContext?.apply {
            val itemsJson: String = gson.toJson(item,
                object : TypeToken<RowItem.Game>() {}.type)
            startActivity(
                GameDetailsActivity.createIntent(
                    this,
                    itemsJson
                )
            )
        }
    }

    /**
     * No Activity is started here; the URL is handed to openUrlInBrowser on the attached context.
     */
    override fun goToFilmDetails(movieUrl: String) {
        relatedContext?.apply {
            openUrlInBrowser(movieUrl)
        }
    }

    /**
     * This always uses the in-context auth variant tagged with the HOME analytics screen,
     * whichever row triggered it.
     */
    override fun goToSignIn() {
        relatedContext?.apply {
            startActivity(
                AuthActivity.createIntent(
                    this,
                    AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)
                )
            )
        }
    }

    override fun goToSeeAllList(
        listType: VerticalListScreen,
        seeAllUrls: SeeAllDataUrls,
        pageTitle: String,
        showSearchButton: Boolean
    ) {
        // The URLs, title and list type are bundled into one ListFragmentData, while
        // showSearchButton is passed to the intent separately.
        relatedContext?.apply {
            val data = ListFragmentData(
                seeAllUrls,
                pageTitle,
                listType
            )
            startActivity(AllListActivity.createIntent(this, data, showSearchButton))
        }
    }
}
