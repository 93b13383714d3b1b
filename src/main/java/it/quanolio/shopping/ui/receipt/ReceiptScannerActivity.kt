/*
 * Shows a receipt image with cancel, submit and retake controls, and forwards each user action and
 * lifecycle change to ReceiptScannerViewModel as a ReceiptScanningEvent. The view model is built
 * with the image URL that newIntent puts into the launching intent, and its collected UI state
 * drives the Compose content. Navigation events from the view model either close the screen, open
 * the reward success screen, or start the scanner again. Scanner results return through
 * googleScannerLauncher and go back into the view model as events, closing the loop. Loading and
 * progress events are observed from the same view model.
 */
package it.quanolio.shopping.ui.receipt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.dialogs.observeProgressStatusEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.receipt.tools.getScanningResultImagePath
import it.quanolio.shopping.ui.receipt.tools.launchGoogleScanner
import it.quanolio.shopping.util.L10n
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReceiptScannerActivity : AppCompatActivity() {
    /**
     * Koin builds the view model with the intent extra as its parameter; if the activity was
     * started without that extra, the parameter passed is null.
     */
    private val viewModel: ReceiptScannerViewModel by viewModel { parametersOf(intent.getStringExtra(SCANNER_IMAGE_URL_KEY)) }

    // Install a launcher to take a picture with the google scanner
    private val googleScannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // A new event is sent only for an OK result that also yields a non-null image
                // path; an OK result with no path sends nothing, so the screen keeps its current
                // image.
                activityResult.getScanningResultImagePath()?.let {
                    viewModel.onViewEvent(ReceiptScanningEvent.ImageFromGoogleScanner(it))
                }
            } else {
                // Something went wrong, or user simply cancelled
                viewModel.onViewEvent(ReceiptScanningEvent.CloseButtonClicked)
            }
        }

    /**
     * Places caller-supplied content above a row of three buttons, all inside a vertical scroll.
     * Each Pair holds a label and a click action. The middle button shows only an icon, so its
     * label is never displayed and only its action is used.
     */
    @Composable
    private fun ButtonComponent(
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit,
        leftButton: Pair<String, () -> Unit>,
        middleButton: Pair<String, () -> Unit>,
        rightButton: Pair<String, () -> Unit>
    ) {
        Box(modifier = modifier) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
                ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                    // The center button is linked to both parent edges, which centers it. Each
                    // side button is centered in the gap between the center button and its parent
                    // edge.
                    val (leftItem, centerItem, rightItem) = createRefs()
                    ImageButton(
                        modifier = Modifier.constrainAs(leftItem) {
                            // Both side items take their vertical bounds from the center button,
                            // so the row height is set by the floating action button.
                            top.linkTo(centerItem.top)
                            bottom.linkTo(centerItem.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(centerItem.start)
                        }.clickable { leftButton.second() },
                        imageRes = R.drawable.ic_photo,
                        text = leftButton.first
                    )
                    FloatingActionButton(
                        onClick = { middleButton.second() },
                        modifier = Modifier.constrainAs(centerItem) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        backgroundColor = mallColors.action,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check_24dp),
                                contentDescription = "",
                                tint = Color.White,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    )
                    ImageButton(
                        modifier = Modifier.constrainAs(rightItem) {
                            top.linkTo(centerItem.top)
                            bottom.linkTo(centerItem.bottom)
                            start.linkTo(centerItem.end)
                            end.linkTo(parent.end)
                        }
                            .clickable { rightButton.second() },
                        imageRes = R.drawable.ic_retake,
                        text = rightButton.first
                    )
                }
            }
        }
    }

    /**
     * Draws an icon and a label side by side, both tinted with the action color. The label also
     * serves as the icon's content description. The row has no click handling of its own;
     * ButtonComponent adds it through the modifier it passes in.
     */
    @Composable
    fun ImageButton(modifier: Modifier = Modifier, @DrawableRes imageRes: Int, text: String) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(imageRes),
                contentDescription = text,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp),
                tint = mallColors.action
            )
            Text(text = text, color = mallColors.action)
        }
    }

    /**
     * Binds the view model to the stateless content below. Collecting uiState recomposes the
     * screen whenever the state changes, and every UI event goes straight to onViewEvent.
     */
    @Composable
    private fun ScreenContent(model: ReceiptScannerViewModel, ) {
        ScreenContent(state = model.uiState.collectAsState().value, onEvent = model::onViewEvent)

        // Because the key is Unit, this effect starts once when the composable enters composition
        // and is not restarted on recomposition, so only one collector handles navigation events.
        LaunchedEffect(Unit) {
        observeNavigationEvents(viewModel = model) { destination ->
            when (destination) {
                ReceiptScanningDestinations.CloseActivity -> finish()
                is ReceiptScanningDestinations.VoucherSuccess -> {
                    // The success screen receives the title, message and card list carried by the
                    // destination.
                    startActivity(
                        ActionRewardSuccessScreenActivity.newIntent(
                            context = this@ReceiptScannerActivity,
                            successTitle = destination.title,
                            successMessage = destination.message,
                            itemCardList = destination.itemCardList
                        )
                    )
                    // Finishing right after starting the success screen removes the scanner from
                    // the back stack, so pressing back there does not return to this screen.
                    finish()
                }

                ReceiptScanningDestinations.GoogleScanner -> {
                    // The result of this launch comes back in the googleScannerLauncher callback
                    // above.
                    launchGoogleScanner()
                }
            }
        }
        }

        observeLoadingEvents(viewModel = model)
        observeProgressStatusEvents(viewModel = model)
    }

    /**
     * Runs the launcher's launchGoogleScanner extension with this activity as its activity
     * argument.
     */
    private fun launchGoogleScanner() = googleScannerLauncher.launchGoogleScanner(activity = this)

    /**
     * Stacks a small top gap, the image and the buttons. Because of weight(1f), the image takes
     * all the height that is left after the button row is measured.
     */
    @Composable
    private fun ScreenContent(state: ReceiptScanningState, onEvent: (ReceiptScanningEvent) -> Unit, ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The Android Bitmap in state is wrapped for Compose on every composition;
            // ContentScale.Fit keeps the whole receipt visible without cropping it.
            Image(
                bitmap = state.imageBitmap.asImageBitmap(),
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            ButtonComponent(
                modifier = Modifier,
                content = { },
                leftButton = Pair(L10n(R.string.cancel)) { onEvent(ReceiptScanningEvent.CancelButtonClicked) },
                middleButton = Pair("") { onEvent(ReceiptScanningEvent.SubmitButtonClicked(state.imageBitmap)) },
                rightButton = Pair(L10n(R.string.retake_photo)) { onEvent(ReceiptScanningEvent.RetakeImageClicked) }
            )
        }
    }

    /**
     * The superclass runs first, then the view model is told the screen is paused; any reaction
     * belongs to the view model.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onViewEvent(event = ReceiptScanningEvent.OnPause)
    }

    /**
     * Paired with onPause, so the view model receives OnPause and OnResume events in lifecycle
     * order.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onViewEvent(event = ReceiptScanningEvent.OnResume)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app bar close icon calls finish() directly and skips the view model. The cancel
        // button, in contrast, sends CancelButtonClicked and leaves the decision to the view
        // model.
        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    titleText = L10n(R.string.receipt_screen_top_bar_title),
                    appBarBackground = appBarBackground,
                    startConfig = AppBarButtonConfig.Shown(
                        icon = Icons.Default.Close,
                        clickListener = { finish() }
                    ),
                )
            },
            content = { ScreenContent(model = viewModel) }
        )
    }

    companion object {
        /**
         * This same key is used by newIntent to write the URL and by the view model declaration to
         * read it.
         */
        private const val SCANNER_IMAGE_URL_KEY = "scanner_image_url_key"
        fun newIntent(context: Context, imageUrl: String): Intent =
            Intent(context, ReceiptScannerActivity::class.java).apply {
                putExtra(SCANNER_IMAGE_URL_KEY, imageUrl)
                // FLAG_ACTIVITY_NO_ANIMATION turns off the window transition animation when this
                // activity opens.
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
    }
}
