/*
 * Launches the screen for each deeplink target from one hosting ComponentActivity that it is
 * handed. Most methods build an Intent through the target screen's own factory and start it from
 * that activity. Shop and parking requests are handed to other collaborators instead. Reward,
 * post, competition and activity detail screens all get the same input: the single item serialized
 * with Gson as a one-element list, and its id as both the selected id and the only id to load.
 */
package it.quanolio.shopping.deeplink

import android.app.Activity
import android.content.Intent

import androidx.activity.ComponentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.IShopDetailsNavigator
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.receipt.status.ReceiptStatusActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Implements IDeeplinkNewScreensNavigator. The activity it holds is the source of every launch and
 * the one finished by closeViewWithResult.
 */
class DeeplinkNewScreensNavigator(
    private val activity: ComponentActivity,
    private val gson: Gson,
    private val shopDetailsNavigator: IShopDetailsNavigator,
) : IDeeplinkNewScreensNavigator {
    /**
     * Opens authentication in its in-context mode, tagged with the HOME screen for analytics.
     */
    override fun goToSignInScreen() {
        activity.startActivity(
            AuthActivity.createIntent(activity, AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)),
        )
    }

    /**
     * The result is set before finish so that the calling screen receives RESULT_OK when this
     * activity closes.
     */
    override fun closeViewWithResult() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Passes true as the second argument to ReceiptStatusActivity.newIntent.
     */
    override fun openReceiptsScreen() {
        activity.startActivity(ReceiptStatusActivity.newIntent(activity, true))
    }

    /**
     * Hands the choice between shop details and shop posts entirely to shopDetailsNavigator.
     */
    override fun openDetailsOrShopPosts(item: Shop) = shopDetailsNavigator.openDetailsOrShopPosts(item)

    /**
     * The details screen reads a list of items, so one reward becomes a one-element list. The
     * anonymous TypeToken subclass keeps the generic type List<RowItem.Reward> at runtime, which
     * Gson needs because of type erasure.
     */
    override fun openRewardDetailScreen(item: RowItem.Reward) {
        activity.startActivity(
            RewardDetailsActivity.createIntent(
                activity,
                selectedObjectId = item.id,
                idsToLoad = intArrayOf(item.id),
                allItemsSerialized = gson.toJson(
                    listOf(item),
                    object : TypeToken<List<RowItem.Reward>>() {}.type,
                ),
            ),
        )
    }

    /**
     * Starts the voucher list with a plain explicit Intent, because that screen has no factory of
     * its own here.
     */
    override fun openWalletScreen() {
        activity.startActivity(Intent(activity, VoucherListActivity::class.java))
    }

    /**
     * Parking navigation goes through the parkingStrategy of the AppStrategiesFactory singleton,
     * which receives the activity.
     */
    override fun openParkingScreen() {
        AppStrategiesFactory.getInstance().parkingStrategy.goToParking(activity)
    }

    /**
     * Unlike the other detail screens, the game screen gets only the serialized game object. No
     * list is built and no ids are passed.
     */
    override fun openGameDetailScreen(game: RowItem.Game) {
        activity.startActivity(
            GameDetailsActivity.createIntent(
                activity,
                itemSerialized =
                    gson.toJson(
                        game,
                        object : TypeToken<RowItem.Game>() {}.type,
                    ),
            ),
        )
    }

    /**
     * Uses the same one-element-list pattern as the reward screen, typed as List<RowItem.Post>.
     */
    override fun openPostDetailScreen(item: RowItem.Post) {
        activity.startActivity(
            PostDetailsActivity.createIntent(
                activity,
                selectedObjectId = item.id,
                idsToLoad = intArrayOf(item.id),
                allItemsSerialized =
                    gson.toJson(
                        listOf(item),
                        object : TypeToken<List<RowItem.Post>>() {}.type,
                    ),
            ),
        )
    }

    /**
     * Uses the same one-element-list pattern, typed as List<RowItem.Competition>, so the screen
     * loads exactly this one competition.
     */
    override fun openCompetitionDetailScreen(item: RowItem.Competition) {
        activity.startActivity(
            CompetitionDetailsActivity.createIntent(
                activity,
                selectedObjectId = item.id,
                idsToLoad = intArrayOf(item.id),
                allItemsSerialized =
                    gson.toJson(
                        listOf(item),
                        object : TypeToken<List<RowItem.Competition>>() {}.type,
                    ),
            ),
        )
    }

    /**
     * Uses the same one-element-list pattern, typed as List<RowItem.Activity>.
     */
    override fun openActivityDetailScreen(item: RowItem.Activity) {
        activity.startActivity(
            ActivityDetailsActivity.createIntent(
                activity,
                selectedObjectId = item.id,
                idsToLoad = intArrayOf(item.id),
                allItemsSerialized =
                    gson.toJson(
                        listOf(item),
                        object : TypeToken<List<RowItem.Activity>>() {}.type,
                    ),
            ),
        )
    }

    /**
     * The GameOverState is passed straight to GameOverActivity.newIntent without any Gson step.
     */
    override fun openGameAttemptScreen(gameOverState: GameOverState) {
        activity.startActivity(GameOverActivity.newIntent(activity, gameOverState))
    }

    /**
     * Starts the expandable list itself through its start helper. It passes the localized visit-us
     * title, the VISIT_US analytics screen and the given cards.
     */
    override fun openVisitUs(visitUsCards: List<CardConfig>) =
        ExpandableListActivity.start(
            activity,
            activity.getString(R.string.visit_us_button_title),
            AnalyticsEvent.ScreenEnum.VISIT_US,
            visitUsCards,
        )
}
