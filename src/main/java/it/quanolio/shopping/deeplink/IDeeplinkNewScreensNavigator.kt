/*
 * Lists the navigation actions that deeplink handling can trigger, without naming Android types.
 * DeeplinkNewScreensNavigator implements them by starting activities from a host
 * ComponentActivity.
 */
package it.quanolio.shopping.deeplink

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

interface IDeeplinkNewScreensNavigator {
    /**
     * In the implementation shown, this sets RESULT_OK and finishes the host screen rather than
     * opening a new one.
     */
    fun closeViewWithResult()

    fun goToSignInScreen()

    fun openRewardDetailScreen(item: RowItem.Reward)

    fun openReceiptsScreen()

    fun openWalletScreen()

    fun openParkingScreen()

    fun openGameDetailScreen(game: RowItem.Game)

    fun openPostDetailScreen(item: RowItem.Post)

    fun openCompetitionDetailScreen(item: RowItem.Competition)

    fun openActivityDetailScreen(item: RowItem.Activity)

    fun openDetailsOrShopPosts(item: Shop)

    fun openGameAttemptScreen(gameOverState: GameOverState)

    fun openVisitUs(visitUsCards: List<CardConfig>)
}
