/*
 * Drives a game screen: the view model rebuilds a RowItem.Game from its Gson JSON, asks
 * ConsumerApi to start that game as soon as it is created, and publishes the returned HTML and
 * base URL through uiState. Starting a game also stores the returned guest and expires the rows
 * and rewards cache. After that, the view reports progress through onViewEvent. It dismisses or
 * shows the loading state, turns failures into error dialogs, retries after a positive
 * server-error button, and emits Close or GameOver navigation events. It also logs screen start
 * and stop on resume and pause.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.games.over.toGameOverState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await

class GameScreenViewModel(
    serializedItem: String,
    private val api: ConsumerApi,
    val eventLogger: IEventsLogger,
    val cacheCleaner: ICacheCleaner,
    val guestRepository: IGuestRepository,
    val gson: Gson,
) : NavigationViewModel<GameScreenDestinations>(), ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {

    /**
     * Parsed once at construction. The id starts the game, and the id and title also go into the
     * GameOver state and the pause analytics event.
     */
    private val item: RowItem.Game = deserializeItem(serializedItem)
    private val _uiState = MutableStateFlow(GameScreenState())
    val uiState = _uiState.asStateFlow()

    init {
        // Loading starts at construction, so the loading state is already up before the view sends
        // any event.
        loadGame()
    }

    private fun deserializeItem(json: String): RowItem.Game =
        gson.fromJson(json, object : TypeToken<RowItem.Game>() {}.type)

    private fun loadGame() {
        // The loading state stays up after the request succeeds and is dismissed only when the
        // view sends GameLoaded or HideLoading.
        showLoading()
        // A failure anywhere in the block, including the await, goes to showErrorDialog through
        // onErrorMessage, and the state is not updated.
        viewModelScope.launchSafe(
            onErrorMessage = { showErrorDialog(it) }
        ) {
            val response = api.startGame(item.id).await()
            guestRepository.setLocalGuest(response.guest)
            cacheCleaner.expireRowsAndRewardsCache()
            _uiState.update { it.copy(response.html, response.baseUrl) }
        }
    }

    fun onViewEvent(event: GameScreenUiEvent) {
        when (event) {
            is GameScreenUiEvent.GameLoaded -> dismissLoading()
            is GameScreenUiEvent.GameError -> showErrorDialog(L10n(R.string.gamesErrorGeneric))
            is GameScreenUiEvent.DialogButtonClicked -> {
                // Buttons on other dialog types are ignored. On a server error, Positive closes
                // the dialog and repeats the whole start request, and Negative leaves the screen.
                if (event.dialogType == ErrorDialogTypes.SERVER_ERROR) {
                    when (event.dialogButtonType) {
                        DialogButtonType.Positive -> {
                            dismissErrorDialog()
                            loadGame()
                        }
                        DialogButtonType.Negative -> emitNavigationEvent(GameScreenDestinations.Close)
                    }
                }
            }
            is GameScreenUiEvent.GameExit -> emitNavigationEvent(GameScreenDestinations.Close)
            is GameScreenUiEvent.GameOver -> {
                // The cache is expired again at game over, not only at start, before navigating to
                // the result screen.
                cacheCleaner.expireRowsAndRewardsCache()
                emitNavigationEvent(GameScreenDestinations.GameOver(event.gameOverData.toGameOverState(item.id, item.title)))
            }
            is GameScreenUiEvent.OnResume -> eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.GAME_PLAY)
            is GameScreenUiEvent.OnPause -> eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.GAME_PLAY, item.id, item.title)
            GameScreenUiEvent.ShowLoading -> showLoading()
            GameScreenUiEvent.HideLoading -> dismissLoading()
        }
    }
}
