/*
 * Shows a parking-info screen built from two inputs: a strings object carried in the launching
 * intent, which becomes a view-model parameter, and the view model's uiState, which drives a
 * Compose layout. That layout shows an active session, an inactive message with a licence plate,
 * or an empty text, plus an optional bottom button. The button sends AddLicensePlateClicked. The
 * model's navigation events then open a non-cancelable profile dialog, whose dismissal is reported
 * back, or they close the activity. Error-dialog and loading events are observed alongside, and
 * analytics view tracking follows onStart and onStop.
 */
package it.quanolio.shopping.ui.parkinginfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.parking.ParkingInfo
import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.white
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.home.check_in.actions.completeprofile.CompleteProfileModalDialog
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.exhaustive
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ParkingInfoActivity : AppCompatActivity() {

    // The strings passed in the launching intent are handed to the view model as parameters
    private val viewModel: ParkingInfoViewModel by viewModel {
        // The extra is read as a plain Parcelable, and the lookup gives null when the intent lacks
        // it; newIntent is the only shown code that sets the key. Because the delegate is lazy,
        // this runs on the first access to viewModel, which happens while the content is composed.
        parametersOf(IntentCompat.getParcelableExtra(intent, STRINGS_KEY, Parcelable::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close icon in the app bar's start slot finishes the activity directly, without going
        // through the view model, unlike the Close destination below.
        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    titleText = stringResource(id = R.string.screen_title_parking_info),
                    appBarBackground = appBarBackground,
                    startConfig = AppBarButtonConfig.Shown(
                        icon = Icons.Default.Close,
                        clickListener = { finish() }
                    ),
                )
            },
            content = {
                ScreenContent(viewModel)
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopView in onStop, so each stretch of visibility is tracked as one view,
        // and returning from the background starts a new one.
        Events.startView(AnalyticsEvent.ScreenEnum.PARKING_INFO)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(AnalyticsEvent.ScreenEnum.PARKING_INFO)
    }

    /**
     * Stateful wrapper: it turns the model into plain state plus a click callback for the
     * stateless overload, and it hooks up the model's navigation, error-dialog and loading
     * streams.
     */
    @Composable
    private fun ScreenContent(
        model: ParkingInfoViewModel
    ) {

        // Each new uiState value triggers recomposition of the stateless content below.
        val state by model.uiState.collectAsState()

        ScreenContent(
            state = state,
            onButtonClick = { model.onViewEvent(ParkingInfoUiEvent.AddLicensePlateClicked) }
        )

        // Keyed on Unit, so the navigation observer starts once when this enters composition, is
        // not restarted on recomposition, and is cancelled when the composition is left.
        LaunchedEffect(Unit) {
        observeNavigationEvents(model) { screenDestination ->
            when (screenDestination) {
                is ParkingInfoDestinations.AddLicensePlate -> {
                    // isCancelable is false, so back presses and outside taps cannot dismiss the
                    // dialog. The dismiss listener is the route by which the model learns the
                    // dialog closed, for example to refresh after a plate is added.
                    val dialog =
                        CompleteProfileModalDialog.newInstance(
                            serializedField = screenDestination.dynamicField,
                            screenEnum = screenDestination.screenEnum,
                            onDismissListener = {  // when the CompleteProfileModalDialog is dismissed, update the viewmodel
                                model.onViewEvent(ParkingInfoUiEvent.AddLicensePlateDialogDismissed)
                            }
                        ).apply { isCancelable = false }
                    // Shown on the activity's fragment manager under a fixed tag.
                    dialog.show(supportFragmentManager, "CompleteProfileModalDialog")
                }

                // Closing is driven by the model here, separate from the app-bar close button.
                ParkingInfoDestinations.Close -> finish()
            }
        }.exhaustive
        }

        // Each click in an error dialog is forwarded with both the dialog type and the button
        // type, so the model decides the follow-up.
        this.observeErrorDialogEvents(model) { dialogType, dialogButtonType ->
            model.onViewEvent(ParkingInfoUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
        }

        this.observeLoadingEvents(model)
    }

    /**
     * Stateless overload used by the wrapper and the preview. It reads everything from state and
     * reports clicks only through onButtonClick.
     */
    @Composable
    private fun ScreenContent(
        state: ParkingInfoState,
        onButtonClick: () -> Unit = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val activeState = state.parkingInfo?.active
            val inactiveState = state.parkingInfo?.inactive

            // Order sets the priority: active beats inactive, which beats the empty text. A
            // ParkingInfo with both active and inactive set shows only the active rows. If all
            // three are null, nothing is drawn above the spacer.
            when {
                activeState != null -> {
                    ActiveState(activeState)
                }

                inactiveState != null -> {
                    InactiveState(inactiveState)
                }

                state.emptyText != null -> {
                    Text(
                        text = state.emptyText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        color = black,
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Start,
                    )
                }
            }

            // The weighted spacer takes all leftover column height, pushing the button to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // The button appears only when showButton is true; the 24dp spacer after it keeps it
            // off the bottom edge.
            if (state.showButton) {
                QuanolioButton(
                    config = QuanolioButtonState.Enabled(
                        text = state.buttonText,
                        clickAction = onButtonClick
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    @Preview
    @Composable
    private fun ParkingInfoActivityPreview() {
        // Sample state with only an active session, so the preview renders the ActiveState branch
        // with the button.
        ScreenContent(
            ParkingInfoState(
                showButton = true,
                buttonText = "Button",
                parkingInfo = ParkingInfo(
                    active = ParkingInfo.Active(
                        timeLeft = "00:47:33",
                        timeLeftSubtitle = "of free parking time left",
                        price = "0€",
                        priceSubtitle = "to pay*",
                        paymentInfo = "*For payment head to “Parking” app"
                    )
                )
            )
        )
    }

    /**
     * Shared row layout: a tinted icon with 25dp padding on each side, next to a bold primary line
     * over a lighter secondary line.
     */
    @Composable
    private fun ParkingInfoRow(@DrawableRes icon: Int, iconDescription: String, text: String, textExtra: String) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = iconDescription,
                modifier = Modifier.padding(25.dp),
                tint = medium
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    color = black,
                    fontWeight = FontWeight.W700,
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = textExtra,
                    color = medium,
                    fontWeight = FontWeight.W500,
                    fontSize = 13.sp
                )
            }
        }
    }

    @Composable
    private fun ActiveState(activeState: ParkingInfo.Active) {
        // Time row first, then price row, each followed by a divider, and finally the payment note
        // in its own row.
        ParkingInfoRow(
            icon = R.drawable.ic_clock,
            iconDescription = "Timer",
            text = activeState.timeLeft,
            textExtra = activeState.timeLeftSubtitle
        )
        Divider()
        ParkingInfoRow(
            icon = R.drawable.ic_payment_card,
            iconDescription = "Card",
            text = activeState.price,
            textExtra = activeState.priceSubtitle
        )
        Divider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = activeState.paymentInfo,
                modifier = Modifier.padding(16.dp),
                color = medium,
                fontWeight = FontWeight.W400,
                fontSize = 15.sp
            )
        }
    }

    @Composable
    private fun InactiveState(inactiveState: ParkingInfo.Inactive) {
        // Title and message templates come from viewModel.strings, the intent-supplied strings,
        // rather than from state. Only the licence plate comes from the inactive data.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = L10n(viewModel.strings.inactiveTitle),
                modifier = Modifier
                    .fillMaxWidth(),
                color = black,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp,
                textAlign = TextAlign.Start,
            )
            // The licence plate is passed to L10n along with the message template.
            Text(
                text = L10n(viewModel.strings.inactiveMessage, inactiveState.licensePlate),
                modifier = Modifier
                    .fillMaxWidth(),
                color = black,
                fontWeight = FontWeight.Normal,
                fontSize = 15.sp,
                textAlign = TextAlign.Start,
            )
        }
    }

    companion object {
        private const val STRINGS_KEY = "strings_key"

        /**
         * STRINGS_KEY is private, so this factory is the shown way to supply the strings that the
         * viewModel delegate reads back under the same key.
         */
        fun newIntent(context: Context, strings: ParkingInfoStrategy.Strings): Intent =
            Intent(context, ParkingInfoActivity::class.java).apply {
                putExtra(STRINGS_KEY, strings)
            }
    }
}
