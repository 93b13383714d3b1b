/*
 * Runs an HTML game inside a WebView and relays everything the game does to GameScreenViewModel as
 * GameScreenUiEvent values. The serialized item string from the launching intent reaches the view
 * model through Koin parameters, and the view model's uiState supplies the HTML and base URL to
 * render. Page load, load errors, calls from page script through the "GamePlayer" bridge, the
 * close button and pause/resume all become view-model events. The view model answers through
 * navigation, error-dialog and loading events, which ScreenContent observes.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.webview.ComposeWebView
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GameScreenActivity : AppCompatActivity() {

    companion object {
        private const val SERIALIZED_ITEM = "serialized_item"

        /**
         * Puts the serialized item under the extra key that the viewModel delegate reads back.
         */
        fun createIntent(
            context: Context,
            itemSerialized: String,
        ): Intent {
            return Intent(context, GameScreenActivity::class.java).apply {
                putExtra(SERIALIZED_ITEM, itemSerialized)
            }
        }
    }

    /**
     * The lambda runs lazily on first access, during onCreate's composition; a missing extra is
     * passed on as null.
     */
    private val viewModel: GameScreenViewModel by viewModel {
        parametersOf(intent.getStringExtra(SERIALIZED_ITEM))
    }

    @Preview
    @Composable
    private fun GameScreenPreview() {
        ScreenContent(
            GameScreenState(
                htmlContent = "content",
                baseUrl = "baseUrl",
            )
        )
    }

    /**
     * Draws the game page and connects page script to the view model; its callbacks turn WebView
     * and bridge activity into view-model events.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @Composable
    private fun GameWebView(
        htmlContent: String,
        baseUrl: String,
    ) {

        ComposeWebView(
            null,
            onPageFinished = {
                viewModel.onViewEvent(GameScreenUiEvent.GameLoaded)
            },
            onReceivedError = {
                viewModel.onViewEvent(GameScreenUiEvent.GameError)
            },
            configure = { webView ->
                webView.addJavascriptInterface(
                    GamePlayer(
                        exitCallback = {
                            viewModel.onViewEvent(GameScreenUiEvent.GameExit)
                        },
                        gameOverCallback = { gameOverData ->
                            viewModel.onViewEvent(GameScreenUiEvent.GameOver(gameOverData))
                        },
                        showLoadingCallback = {
                            viewModel.onViewEvent(GameScreenUiEvent.ShowLoading)
                        },
                        hideLoadingCallback = {
                            viewModel.onViewEvent(GameScreenUiEvent.HideLoading)
                        },
                        vibrateCallback = { vibration ->
                            vibrate(webView, vibration)
                        },
                    ),
                    "GamePlayer"
                )
                webView.loadDataWithBaseURL(
                    baseUrl,
                    htmlContent,
                    "text/html",
                    "utf-8",
                    ""
                )
            },
        )
    }

    /**
     * Collects uiState so each new state recomposes the stateless overload, and subscribes to the
     * view model's one-off events.
     */
    @Composable
    private fun ScreenContent(
        viewModel: GameScreenViewModel,
    ) {
        val state = viewModel.uiState.collectAsState().value
        ScreenContent(
            state = state,
        )

        // Keyed on Unit, so the navigation collector starts once per composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
        observeNavigationEvents(viewModel) { screenDestination ->
            when (screenDestination) {
                is GameScreenDestinations.Close -> finish()
                is GameScreenDestinations.GameOver -> {
                    // The game screen is finished after GameOverActivity starts, so Back from the
                    // result screen does not return to the game.
                    startActivity(GameOverActivity.newIntent(this@GameScreenActivity, screenDestination.gameOverState))
                    finish()
                }
            }
        }
        }

        // Both the dialog type and the pressed button go back to the view model, which decides
        // what happens next.
        observeErrorDialogEvents(viewModel) { dialogType, dialogButtonType ->
            viewModel.onViewEvent(GameScreenUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
        }

        observeLoadingEvents(viewModel)
    }

    // Haptic feedback is only performed from Android 11 (API 30) on
    private fun vibrate(view: WebView, vibrationSerialized: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below API 30 nothing is felt. From API 30 on, "warning" and "error" both map to
            // REJECT, and "selection" and any unknown string such as "heavy" both map to
            // KEYBOARD_TAP.
            when (vibrationSerialized) {
                "success" -> {
                    view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                }
                "warning" -> {
                    view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                }
                "error" -> {
                    view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                }
                "selection" -> {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
                else -> {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compose content is attached here, so the viewModel delegate is first resolved while
        // composing.
        setContentFullScreen(
            fromStrategy = false,
        ) {
            QuanolioTheme {
                ScreenContent(viewModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause so the view model can react while the game is in the background.
        viewModel.onViewEvent(GameScreenUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume, the matching event to OnPause.
        viewModel.onViewEvent(GameScreenUiEvent.OnResume)
    }

    @Composable
    private fun ScreenContent(
        state: GameScreenState,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {

            // The WebView is only composed once htmlContent is non-null; until then only the close
            // button is shown.
            state.htmlContent?.let { GameWebView(state.htmlContent, state.baseUrl) }

            // Declared after the WebView, so it is drawn on top, with the button 22dp in from the
            // top-end corner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(22.dp)
            ) {
                CloseButton(
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    // Sends the same GameExit event as the bridge's exit callback, so both exits
                    // follow one path in the view model.
                    viewModel.onViewEvent(GameScreenUiEvent.GameExit)
                }
            }
        }
    }
}
