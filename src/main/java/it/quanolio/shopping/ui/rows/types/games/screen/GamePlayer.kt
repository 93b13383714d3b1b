/*
 * Forwards calls from a WebView page's JavaScript bridge to the constructor callbacks; only
 * gameOver does more, first parsing its JSON string into GameOverData with a Gson that Koin
 * injects lazily.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import timber.log.Timber
import android.webkit.JavascriptInterface

import com.google.gson.Gson

import it.quanolio.shopping.api.model.game.GameOverData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GamePlayer(
    val exitCallback: () -> Unit,
    val gameOverCallback: (GameOverData) -> Unit,
    val showLoadingCallback: () -> Unit,
    val hideLoadingCallback: () -> Unit,
    val vibrateCallback: (String) -> Unit
) : KoinComponent {

    private val gson: Gson by inject()

    @JavascriptInterface
    fun exit() = exitCallback()

    @JavascriptInterface
    fun gameOver(gameOverData: String) {
        // Any exception, whether from parsing or from the callback itself, is caught and only
        // logged, so bad JSON never reaches the game-over callback.
        try {
            gameOverCallback(gson.fromJson(gameOverData, GameOverData::class.java))
        } catch (e: Exception) {
            Timber.e(e, "Error parsing GameOverData")
        }
    }

    @JavascriptInterface
    fun showLoading() = showLoadingCallback()

    @JavascriptInterface
    fun hideLoading() = hideLoadingCallback()

    @JavascriptInterface
    fun vibrate(vibration: String) = vibrateCallback(vibration)
}
