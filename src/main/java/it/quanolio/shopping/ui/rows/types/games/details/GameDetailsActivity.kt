/*
 * Shows one game item in a full-screen Compose screen and forwards user actions and lifecycle
 * changes to GameDetailsViewModel as GameDetailsUiEvent values. The item arrives as a serialized
 * string through createIntent, and Koin hands it to the view model as a parameter. The view model
 * publishes GameDetailsState on uiState, which the screen collects and draws. Navigation runs the
 * other way: observeNavigationEvents delivers GameDetailsDestinations, which open the game or
 * sign-in screen through result launchers, and their outcome returns to the view model as
 * OnActivityResult.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.media.mobileOrFallback
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.LineShadow
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.common.TextWithLinks
import it.quanolio.shopping.ui.composables.common.ToggleWithHtml
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.color
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.white
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GameDetailsActivity : AppCompatActivity() {

    /**
     * The extra is read under the same key that createIntent writes. If the extra is absent,
     * getStringExtra returns null and the view model receives that null.
     */
    private val viewModel: GameDetailsViewModel by viewModel {
        parametersOf(intent.getStringExtra(SERIALIZED_ITEM))
    }

    /**
     * Renders the screen in the IDE preview with sample values and no view model. State fields
     * that are not passed here keep whatever defaults GameDetailsState declares.
     */
    @Preview
    @Composable
    private fun GameDetailsPreview() {
        ScreenContent(
            GameDetailsState(
                image = Media.placeholder(),
                titleText = "Spin the wheel",
                expiresText = "Expires on September 30, 2022",
                descriptionText = "Spin the wheel and win a selection of rewards.",
                rewardCards = listOf(
                    RowRewardCardConfig.getTestData(0),
                    RowRewardCardConfig.getTestData(1, title = "two rows title aaa bbb ccc"),
                    RowRewardCardConfig.getTestData(2),
                    RowRewardCardConfig.getTestData(3),
                ),
                button = GameDetailsState.ButtonConfig(text = "button", enabled = true),
                cantRedeemText = "30 points",
                consentHtml = "I agree with the <a href='https://vendor.example/documents/dpa'>Terms and Conditions</a> for this contest",
            )
        )
    }

    /**
     * collectAsState recomposes on each state the view model emits, so the stateless overload
     * below is redrawn on every update.
     */
    @Composable
    private fun ScreenContent(model: GameDetailsViewModel) {
        ScreenContent(state = model.uiState.collectAsState().value)
    }

    /**
     * Each call registers a new launcher, so it must run while the activity is being created,
     * since AndroidX rejects registrations after the activity has started. For example, the auth
     * launcher returning RESULT_OK sends isSignInResult = true, while a cancelled sign-in or any
     * return from the game launcher sends false.
     */
    private fun activityLauncher(needResultCode: Boolean) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (needResultCode && result.resultCode == Activity.RESULT_OK) {
                viewModel.onViewEvent(GameDetailsUiEvent.OnActivityResult(isSignInResult = true))
            } else {
                viewModel.onViewEvent(GameDetailsUiEvent.OnActivityResult(isSignInResult = false))
            }
        }

    /**
     * Shows reward cards in a horizontal row, each 140dp wide and spaced 10dp apart. Each card's
     * id is its key, so ids must be distinct within the list, because LazyRow throws on duplicate
     * keys.
     */
    @Composable
    fun RewardList(rewards: List<RowRewardCardConfig>) {

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            items(
                rewards,
                key = {
                    it.id
                }
            ) { item ->
                ItemCardView(
                    modifier = Modifier.width(140.dp),
                    rowItemCardConfig = item
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentFullScreen(fromStrategy = false) {
            QuanolioTheme {
                ScreenContent(viewModel)
            }
        }

        // Both launchers are created in onCreate, after the content is set but still early enough
        // for registration to be accepted.
        val gameLauncher = activityLauncher(false)
        val authLauncher = activityLauncher(true)
        // Each destination maps to its own launcher, so the result callback can tell a sign-in
        // return apart from a game return.
        observeNavigationEvents(viewModel) { screenDestination ->
            when (screenDestination) {
                is GameDetailsDestinations.OpenGame -> gameLauncher.launch(
                    GameScreenActivity.createIntent(
                        this,
                        screenDestination.serializedItem
                    )
                )

                // Sign-in opens in context with the game screen tagged as the analytics source. A
                // successful sign-in comes back as isSignInResult = true.
                GameDetailsDestinations.SignIn -> authLauncher.launch(
                    AuthActivity.createIntent(
                        this,
                        AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.GAME)
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle changes are only forwarded here. Any pausing or resuming of work is handled by
        // the view model.
        viewModel.onViewEvent(GameDetailsUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewEvent(GameDetailsUiEvent.OnResume)
    }

    companion object {

        /**
         * This key is shared by createIntent and the viewModel parameter lookup, so changing one
         * without the other breaks item delivery.
         */
        private const val SERIALIZED_ITEM = "serialized_item"

        fun createIntent(context: Context, itemSerialized: String): Intent =
            Intent(context, GameDetailsActivity::class.java).apply {
                putExtra(SERIALIZED_ITEM, itemSerialized)
            }
    }

    @Composable
    private fun ScreenContent(state: GameDetailsState) {
        // Holds the measured height in pixels of the bottom action panel. It starts at 0, so the
        // first frame has no bottom padding until onSizeChanged reports a size and triggers
        // recomposition.
        var bottomHeight by remember { mutableIntStateOf(0) }

        // The padding comes before verticalScroll, so the scrolling area ends above the bottom
        // panel and its last items are not hidden behind the panel.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { bottomHeight.toDp() })
                .background(Color.White)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The aspect ratio comes from the media's own size. For example, 1080 by 540 gives
            // 2.0, so the image is half as tall as the screen width.
            ErrorHandlingImageComposable(
                modifier = Modifier.fillMaxWidth(),
                url = state.image.urls.mobileOrFallback,
                ratio = state.image.width.toFloat() / state.image.height.toFloat(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The title is limited to one line and cut with an ellipsis.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = state.titleText,
                style = QuanolioStyle.Text.style1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = state.expiresText,
                style = QuanolioStyle.Text.style6.color(color = medium)
            )
            // The cost line and its spacer appear only when costText is not null.
            state.costText?.let { costText ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = costText,
                    style = QuanolioStyle.Text.style5,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            TextWithLinks(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = state.descriptionText,
                textStyle = QuanolioStyle.Text.style6
            )
        // The 24dp spacers depend only on rewardCards being non-null, so an empty list still
        // leaves 48dp of space.
        state.rewardCards?.let { rewardsCard ->
            Spacer(modifier = Modifier.height(24.dp))
            RewardList(rewards = rewardsCard)
            Spacer(modifier = Modifier.height(24.dp))
        }


        // This trailing spacer keeps the end of the scrolled content clear of the bottom panel's
        // edge.
        Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))
    }

    // This layer fills the screen with 22dp padding and pins the close button to its top-end
    // corner. Tapping the button finishes the activity directly and sends no view-model event.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(22.dp),
        contentAlignment = Alignment.TopStart
    ) {
        CloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            finish()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The panel is aligned to the bottom of a full-size Box. Every size change writes
        // bottomHeight, which in turn updates the padding of the scrolling column above.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(white)
                .onSizeChanged { bottomHeight = it.height },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LineShadow()
            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))
            Column(
                modifier = Modifier
                    .padding(horizontal = QuanolioStyle.Spacing.single),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When cantRedeemText is present, it is centered above the other controls, with a
                // spacer that appears only together with it.
                state.cantRedeemText?.let { cantRedeemText ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        text = cantRedeemText,
                        style = QuanolioStyle.Text.style5.color(color = medium),
                    )
                    Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))
                }
                // Nothing below renders without a button config. The consent toggle appears only
                // when both a button and consentHtml are present.
                state.button?.let { button ->
                    state.consentHtml?.let { consentHtml ->
                        ToggleWithHtml(
                            html = consentHtml,
                            textStyle = QuanolioStyle.Text.style6,
                            modifier = Modifier
                                .padding(horizontal = QuanolioStyle.Spacing.oneAndHalf),
                            onCheckedChange = {
                                viewModel.onViewEvent(GameDetailsUiEvent.OnCheckedChange(it))
                            }
                        )
                        Spacer(
                            modifier = Modifier.height(
                                QuanolioStyle.Spacing.oneAndHalf
                            )
                        )
                    }

                    // Whether the button is enabled comes entirely from state.button.enabled. A
                    // click only sends OpenGameClicked, and any navigation arrives later through
                    // observeNavigationEvents.
                    QuanolioButton(
                        modifier = Modifier.fillMaxWidth(),
                        config = QuanolioButtonState.create(
                            text = button.text,
                            enabled = button.enabled,
                            clickAction = {
                                viewModel.onViewEvent(GameDetailsUiEvent.OpenGameClicked)
                            }
                        )
                    )
                    Spacer(
                        modifier = Modifier.height(
                            QuanolioStyle.Spacing.oneAndHalf
                        )
                    )
                }
            }
        }
    }

    // The dialog's visibility and content come from state.dialogState. Any button press is passed
    // back with both the dialog type and the button type, so the view model decides what happens
    // next.
    StatefulAlertDialog(dialogState = state.dialogState) { dialogType, dialogButtonType ->
        viewModel.onViewEvent(
            GameDetailsUiEvent.DialogButtonClicked(
                dialogType = dialogType,
                dialogButtonType = dialogButtonType
            )
        )
    }
}
}
