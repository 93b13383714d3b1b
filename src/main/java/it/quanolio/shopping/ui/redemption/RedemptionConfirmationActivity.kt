/*
 * Shows a redemption confirmation screen for a RedemptionActive passed in the launching intent.
 * The redemption is stored as a RedemptionConfirmationConfig and handed to the Koin view model as
 * its parameter. The view model's redemption, timer and roll state flows are collected in Compose
 * and fed to RedemptionConfirmationView, whose events go back to the view model. Navigation events
 * from the view model then close the screen, save a screenshot through a document picker, add a
 * pass to Google Wallet, or open the success screen.
 */
package it.quanolio.shopping.ui.redemption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.core.content.IntentCompat
import com.google.android.gms.pay.Pay
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.saveBitmapToUri
import it.quanolio.shopping.util.widgets.captureScreenshot
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedemptionConfirmationActivity : ComponentActivity() {
    companion object {
        private const val REDEMPTION_KEY = "redemption"
        private const val ADD_TO_WALLET_REQUEST_CODE = 1000

        /**
         * Stores the config under REDEMPTION_KEY, the same key the viewModel delegate reads back,
         * so the two must stay in step.
         */
        fun newIntent(
            context: Context,
            redemption: RedemptionActive,
        ): Intent =
            Intent(context, RedemptionConfirmationActivity::class.java).apply {
                putExtra(REDEMPTION_KEY, RedemptionConfirmationConfig.fromRedemption(redemption))
            }
    }

    /**
     * The delegate is lazy, so the intent extra is read on first access to viewModel inside
     * onCreate's content; if the extra is missing, null is passed as the parameter.
     */
    private val viewModel: RedemptionConfirmationViewModel by viewModel {
        parametersOf(
            IntentCompat.getParcelableExtra(intent, REDEMPTION_KEY, RedemptionConfirmationConfig::class.java)
        )
    }

    /**
     * This is registered as a property initializer so that it exists before the activity is
     * started, as the Activity Result API requires. If the user cancels the picker, uri is null
     * and nothing is written.
     */
    private val saveScreenshotLauncher =
        registerForActivityResult(
            ActivityResultContracts.CreateDocument("image/png"),
        ) { uri ->
            if (uri != null) {
                // The screenshot is taken after the picker returns, so it shows the screen as it
                // is at that moment.
                saveBitmapToUri(uri, captureScreenshot())
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks system screenshots and screen recording, which leaves the in-app
        // picker path as the way to save the code image.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        setContentFullScreen(false) {
            // These states are passed down as provider lambdas rather than values, so the
            // composable that reads them decides where the read happens.
            val timerState = viewModel.timerState.collectAsState()
            val rollState = viewModel.rollState.collectAsState()
            QuanolioTheme {
                ScreenContent(
                    model = viewModel,
                    timerState = { timerState },
                    rollState = { rollState },
                )
            }
        }
    }

    @Composable
    private fun ScreenContent(
        model: RedemptionConfirmationViewModel,
        timerState: () -> State<RedemptionTimerState>,
        rollState: () -> State<Double>,
    ) {
        val redemptionState = model.redemptionState.collectAsState()

        RedemptionConfirmationView(
            state = redemptionState.value,
            timerStateProvider = timerState,
            rollStateProvider = rollState,
            onEvent = { event -> model.onViewEvent(event) },
        )

        // With a Unit key, the observer starts once and is cancelled when ScreenContent leaves
        // composition; recomposition does not restart it.
        LaunchedEffect(Unit) {
        observeNavigationEvents(model) { destination ->
            when (destination) {
                is RedemptionConfirmationDestinations.Close -> {
                    finish()
                }

                is RedemptionConfirmationDestinations.SaveScreenshot -> {
                    // The suggested file name is "code_" plus the destination code, so code 1234
                    // gives "code_1234".
                    saveScreenshotLauncher.launch("code_${destination.code}")
                }

                is RedemptionConfirmationDestinations.Wallet -> {
                    // An unavailable or failed Wallet check is reported back as a
                    // WalletNotAvailable event, so the view model can update its state.
                    addToWallet(destination.token) {
                        model.onViewEvent(RedemptionConfirmationEvent.WalletNotAvailable)
                    }
                }
                is RedemptionConfirmationDestinations.SuccessScreen -> {
                    startActivity(RedemptionSuccessScreenActivity.newIntent(this@RedemptionConfirmationActivity, destination.redemptionMessage))
                    // Finishing after the start removes this screen from the back stack, so Back
                    // from the success screen does not return here.
                    finish()
                }
            }
        }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is paired with stopView in onStop, so each visible period is tracked once.
        Events.startView(AnalyticsEvent.ScreenEnum.REDEMPTION_CONFIRMATION)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(AnalyticsEvent.ScreenEnum.REDEMPTION_CONFIRMATION)
    }

    private fun addToWallet(
        token: String,
        onUnavailable: () -> Unit,
    ) {
        val client = Pay.getClient(this)
        // Request type 2: saving passes as JWT
        val walletStatusTask = client.getPayApiAvailabilityStatus(2)
        walletStatusTask
            .addOnSuccessListener { walletStatus ->
                // Status 0 means the Pay API is available
                if (walletStatus == 0) {
                    // The save outcome is delivered to this activity under
                    // ADD_TO_WALLET_REQUEST_CODE.
                    client.savePassesJwt(
                        token,
                        this,
                        ADD_TO_WALLET_REQUEST_CODE,
                    )
                } else {
                    onUnavailable()
                }
            }.addOnFailureListener {
                // A failed availability task is treated the same as a non-zero status.
                onUnavailable()
            }
    }
}
