/*
 * Shows a list of receipts, each with its date, an optional shop and a coloured status text, or an
 * illustrated empty state when the state asks for it, below a top app bar whose leading button
 * finishes the activity. The view model comes from Koin. The activity sends it pause and resume
 * events and dialog button clicks. In return it sends a state flow plus error dialog, loading and
 * navigation events. Rendering is split in two: one composable collects state and wires up the
 * observers, and a second draws a plain state value, which the preview also calls directly.
 */
package it.quanolio.shopping.ui.receipt.status

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.receipt.Receipt
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.light
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class ReceiptStatusActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key that tells the screen whether its leading app bar icon is a close cross
         * or a back arrow.
         */
        private const val SHOW_CLOSE_KEY = "show_close_key"

        /**
         * Callers that omit showClose get false, so the screen shows a back arrow; both icons run
         * the same finish action.
         */
        fun newIntent(context: Context, showClose: Boolean = false): Intent {
            val intent = Intent(context, ReceiptStatusActivity::class.java)
            intent.putExtra(SHOW_CLOSE_KEY, showClose)
            return intent
        }
    }

    private val viewModel: ReceiptStatusViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent built without newIntent has no extra, so this reads false and the back arrow
        // appears.
        val shouldShowCloseOnMenu = intent.getBooleanExtra(SHOW_CLOSE_KEY, false)

        setContentWithTopAppBar(
            //top bar related params
            topAppBar = {
                QuanolioTopAppBar(
                    stringResource(id = R.string.tab_item_analytics),
                    appBarBackground,
                    AppBarButtonConfig.Shown(
                        icon =
                            if (shouldShowCloseOnMenu) {
                                Icons.Default.Close
                            } else {
                                Icons.Default.ArrowBack
                            },
                        clickListener = ::finish,
                    ),
                )
            },
        ) {
            // content related params
            QuanolioTheme {
                // Passes the activity's own view model, so the state shown and the events sent
                // belong to the same instance that receives the lifecycle events below.
                ScreenContent(viewModel)
            }
        }
    }

    @Composable
    private fun ScreenContent(viewModel: ReceiptStatusViewModel) {
        // collectAsState turns the view model's state flow into Compose state, so each new
        // emission recomposes the list or empty state.
        ScreenContent(viewModel.uiState.collectAsState().value)
        // A button press in an error dialog goes back to the view model as an event carrying both
        // the dialog type and the button pressed, so the view model can decide what follows.
        observeErrorDialogEvents(viewModel) { dialogType, dialogButtonType ->
            viewModel.onViewEvent(ReceiptStatusUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
        }
        observeLoadingEvents(viewModel = viewModel)
        // Keyed on Unit, this effect starts once when the composable enters composition and is not
        // restarted by recomposition, so navigation events are collected by a single observer.
        LaunchedEffect(Unit) {
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is ReceiptStatusDestinations.Close -> finish()
            }
        }
        }
    }

    @Composable
    private fun ScreenContent(state: ReceiptStatusState) =
        if (state.showEmptyState) {
            EmptyState()
        } else {
            // Builds one ReceiptRow per receipt, in the order the state's list gives them.
            LazyColumn(modifier = Modifier.fillMaxSize()) { items(items = state.receipts, itemContent = { ReceiptRow(receipt = it) }) }
        }

    @Composable
    fun ReceiptRow(receipt: Receipt) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp)) {
            //date status
            androidx.compose.material.Text(
                text = receipt.dateFormatted,
                color = black,
                fontSize = 13.sp,
                fontWeight = FontWeight.W500
            )
            //shop (optionally)
            if (receipt.shop != null) {
                // The spacer sits inside the null check, so a receipt without a shop has no extra
                // gap between date and status text.
                Spacer(modifier = Modifier.height(4.dp))
                androidx.compose.material.Text(
                    text = receipt.shop,
                    color = black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700
                )
            }
            // The status text takes its colour from the receipt, so each status can look
            // different.
            Spacer(modifier = Modifier.height(4.dp))
            //text with status
            androidx.compose.material.Text(
                text = receipt.text,
                color = receipt.statusColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.W500
            )
        }
        // The divider is emitted after the Column within the same list item, so every row, the
        // last one included, ends with a separator line.
        Divider()
    }

    @Composable
    private fun EmptyState() {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed top gap pushes the illustration down, away from the app bar.
            Spacer(modifier = Modifier.height(148.dp))

            Box(
                modifier = Modifier
                    .size(160.dp)
                    .clip(CircleShape)
                    .background(light)
            ) {

                // The null content description makes accessibility services skip the icon, so the
                // title and description text carry the message.
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center).size(80.dp),
                    painter = painterResource(id = R.drawable.ic_sound_off),
                    contentDescription = null,
                    tint = mallColors.action
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.receipt_status_empty_state_title),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.receipt_status_empty_state_description),
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
    }

    @Preview
    @Composable
    private fun ReceiptStatusPreview() {
        // One receipt has a shop and one has none, and their statuses differ, so the preview shows
        // both layouts of ReceiptRow.
        ScreenContent(ReceiptStatusState(
            receipts = listOf(
                Receipt(date = Date(), shop = "shop 1", text = "text 1", status = Receipt.Status.ACCEPTED),
                Receipt(date = Date(), shop = null, text = "text 2", status = Receipt.Status.REJECTED)
            ),
            showEmptyState = false
        ))
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the view model so it can react to the screen leaving the
        // foreground.
        viewModel.onViewEvent(ReceiptStatusUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume, which also arrives on first display after onCreate, to the view
        // model.
        viewModel.onViewEvent(ReceiptStatusUiEvent.OnResume)
    }
}
