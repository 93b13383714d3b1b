/*
 * Holds the state of the game details screen and turns screen events into state changes or
 * navigation. The game arrives as a JSON string, which Gson parses into item, and is mapped into a
 * GameDetailsState that uiState publishes. refreshGame replaces item with a fresh copy from the
 * API and rebuilds the state. Opening a game goes through openGame, which may show a sign-in or
 * points-cost dialog, and a positive answer in either dialog leads to the matching navigation in
 * onViewEvent.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType.Positive
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.ui.composables.common.toRowItemCard
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDestinations.OpenGame
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDestinations.SignIn
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDialogs.GAME_COSTS
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDialogs.SIGN_IN
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsState.ButtonConfig
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.DialogButtonClicked
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnActivityResult
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnCheckedChange
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnPause
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnResume
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OpenGameClicked
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.await

class GameDetailsViewModel(
    val serializedItem: String,
    val eventLogger: IEventsLogger,
    val api: ConsumerApi,
    val gson: Gson,
    val isUserSignedIn: IUserSignedInUseCase,
    val isPointsEnabled: Boolean
) : NavigationViewModel<GameDetailsDestinations>() {
    /**
     * Declared before _uiState because property initializers run in order and the initial state is
     * built from it; it is a var so refreshGame can swap it.
     */
    private var item = deserializeItem(serializedItem)
    private val _uiState = MutableStateFlow(toGameDetailsState(item))
    val uiState = _uiState.asStateFlow()

    /**
     * A game is redeemable exactly when it has no cant-redeem message; this gates both the Open
     * button and the automatic open after sign-in.
     */
    private fun canRedeem(game: RowItem.Game) = game.cantRedeemMessage == null

    private fun deserializeItem(serializedItem: String): RowItem.Game {
        // The anonymous TypeToken subclass carries RowItem.Game as the target type to Gson.
        return gson.fromJson(serializedItem, object : TypeToken<RowItem.Game>() {}.type)
    }

    /**
     * The dialog is tagged GAME_COSTS so onViewEvent can tell its button clicks apart from those
     * of the sign-in dialog.
     */
    private fun gameCostsDialog(cost: Int) = AlertDialogState.Shown(
        GAME_COSTS,
        DialogButtonConfig.Shown(L10n(R.string.string_ok)),
        DialogButtonConfig.Shown(L10n(R.string.string_cancel)),
        L10n(
            R.string.game_dialog_points,
            cost,
            Plural.points(PluralType.Counted(cost))
        )
    )

    private fun openGame() {
        if (isUserSignedIn()) {
            // A non-null cost needs confirmation first: the cost dialog is shown and the return
            // skips navigation, which happens later on a positive click. A game with a null cost
            // navigates straight away.
            item.cost?.toInt()?.let {
                _uiState.value = uiState.value.copy(dialogState = gameCostsDialog(it))
                return
            }
            emitNavigationEvent(OpenGame(serializedItem))
        } else {
            // Signed-out users get the SIGN_IN dialog, whose positive button leads to the SignIn
            // destination.
            _uiState.value = uiState.value.copy(dialogState = signInDialog())
        }
    }

    /**
     * launchGame is true only for a sign-in result, and the game is then opened again if the
     * refreshed data allows redemption.
     */
    private fun refreshGame(launchGame: Boolean = false) {
        viewModelScope.launchSafe {
            // item must be replaced before the state is rebuilt, because toGameDetailsState reads
            // rewards from the item property, not from its argument.
            item = api.getGame(item.id).await()
            _uiState.value = toGameDetailsState(item)
            if (launchGame && canRedeem(item)) openGame()
        }
    }

    private fun signInDialog() = SIGN_IN.toSignInDialogState()

    /**
     * The button is null when the game cannot be redeemed and starts disabled while consentHtml is
     * non-null. The points label exists only when points are enabled and cost is set, for example
     * cost 3 gives "3 " followed by the counted plural for 3.
     */
    private fun toGameDetailsState(game: RowItem.Game) = with(game) {
        GameDetailsState(
            thumbnail,
            title,
            expires,
            description,
            this@GameDetailsViewModel.item.rewards?.map { it.toRowItemCard(false) },
            ButtonConfig(
                L10n(R.string.games_button_open),
                enabled = consentHtml == null
            ).takeIf { canRedeem(game) },
            takeIf { isPointsEnabled }?.cost?.toInt()?.let {
                "$it ${Plural.points(PluralType.Counted(it))}"
            },
            cantRedeemMessage,
            consentHtml = consentHtml
        )
    }

    fun onViewEvent(event: GameDetailsUiEvent) {
        when (event) {
            OpenGameClicked -> openGame()
            is OnActivityResult -> refreshGame(event.isSignInResult)
            OnResume -> eventLogger.logScreenStarted(ScreenEnum.GAME)
            // Logs the id and title of the latest item, which may be the refreshed copy.
            OnPause -> eventLogger.logScreenStopped(ScreenEnum.GAME, item.id, item.title)
            is DialogButtonClicked -> {
                // Every dialog button click first dismisses the dialog, so a negative click or an
                // unmatched pair only closes it.
                _uiState.value = uiState.value.copy(dialogState = Dismissed)
                when {
                    // Positive on the cost dialog confirms spending the points and opens the game.
                    event.dialogType == GAME_COSTS &&
                    event.dialogButtonType == Positive ->
                        emitNavigationEvent(OpenGame(serializedItem))
                    event.dialogType == SIGN_IN &&
                    event.dialogButtonType == Positive ->
                        emitNavigationEvent(SignIn)
                }
            }
            is OnCheckedChange ->
                _uiState.value = uiState.value.copy(
                    button = uiState.value.button?.copy(enabled = event.checked)
                )
        }
    }
}
