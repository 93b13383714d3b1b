/*
 * Shows a scrollable consent dialog built from a ConsentDialogInfo passed in the launching Intent,
 * and returns the user's choice to the caller as an activity result. newInstance stores the info
 * under INFO_KEY, and the Koin-provided ConsentDialogViewModel receives it back as its creation
 * parameter. The screen draws ConsentDialogState from the view model's uiState, and toggle, button
 * and link clicks are forwarded to the view model. The view model then emits navigation events,
 * which either open a URL or finish the activity with RESULT_OK or RESULT_CANCELED.
 */
package it.quanolio.shopping.ui.consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.TextWithLinks
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.color
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.replacePlaceholders
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ConsentDialogActivity : AppCompatActivity() {

    /**
     * Created lazily on first access, which is inside setContent in onCreate, so the intent is
     * already set. The extra is read back as a plain Parcelable under the same INFO_KEY that
     * newInstance writes. If the intent or the extra is missing, the view model receives null as
     * its parameter.
     */
    private val viewModel by viewModel<ConsentDialogViewModel> {
        parametersOf(intent?.let { IntentCompat.getParcelableExtra(it, INFO_KEY, Parcelable::class.java) })
    }

    /**
     * Draws one row: a switch followed by its label. The row has no state of its own. The switch
     * shows toggle.turnedOn from the current ui state, so it only appears flipped after the view
     * model publishes a new state. The default onToggle does nothing.
     */
    @Composable
    private fun Toggle(
        toggle: ConsentDialogInfo.Toggle,
        index: Int,
        onToggle: (ConsentDialogInfo.Toggle, Int, Boolean) -> Unit = { _, _, _ -> }
    ) {
        Row(
            Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange passes the row's index along with the toggle, so the view model can
            // identify which entry of info.toggles changed even when two toggles are equal.
            Switch(
                checked = toggle.turnedOn,
                onCheckedChange = { onToggle(toggle, index, it) },
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 12.dp,
                        bottom = 0.dp,
                    )
                    .wrapContentHeight(),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = mallColors.state,
                    checkedTrackAlpha = 1f,
                ),
            )

            // The label of the ACCEPT_ALL toggle uses style4, which sets it apart from the
            // individual toggles, drawn in style6.
            Text(
                text = toggle.text,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 0.dp, vertical = 8.dp)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 12.dp,
                        bottom = 0.dp,
                    ),
                style = if (toggle.type == ConsentDialogInfo.Toggle.ToggleType.ACCEPT_ALL) {
                    QuanolioStyle.Text.style4
                } else {
                    QuanolioStyle.Text.style6
                },
            )
        }
    }

    /**
     * The whole full-width box is the click target, not just the text, and any tap goes to
     * viewModel.cancelClicked.
     */
    @Composable
    private fun CancelButton(info: ConsentDialogInfo, modifier: Modifier) {
        Box(
            modifier
                .fillMaxWidth()
                .clickable { viewModel.cancelClicked() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = info.cancelButton,
                modifier = Modifier.padding(vertical = 8.dp),
                style = QuanolioStyle.Text.style5.color(mallColors.action),
            )
        }
    }

    /**
     * When enabled is false the button gets the Disabled state, which has no click action, so
     * acceptClicked cannot be reached until the state marks the accept button active. The 16dp
     * spacer sits outside the Box, so it is added to the caller's Column below the button.
     */
    @Composable
    private fun AcceptButton(text: String, enabled: Boolean, modifier: Modifier) {
        Box(
            modifier,
            contentAlignment = Alignment.TopStart
        ) {
            QuanolioButton(
                if (enabled) {
                    QuanolioButtonState.Enabled(
                        text = text,
                        clickAction = { viewModel.acceptClicked() }
                    )
                } else {
                    QuanolioButtonState.Disabled(text = text)
                },
                Modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Every URL button is always enabled. It forwards its text, URL and external flag to the view
     * model rather than opening the link directly; the actual browser launch happens later through
     * a BrowserDestination event.
     */
    @Composable
    private fun UrlButton(button: ConsentDialogInfo.URLButton, modifier: Modifier) {
        Box(
            modifier,
            contentAlignment = Alignment.TopStart
        ) {
            QuanolioButton(
                QuanolioButtonState.Enabled(
                    text = button.text,
                    textColor = mallColors.action,
                    backgroundBrush = SolidColor(Color.White),
                    clickAction = {
                        viewModel.openUrl(button.text, button.url, button.external)
                    }
                ),
                modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Lays out the dialog top to bottom: title, body text, then each toggle followed by a divider,
     * the accept button, any URL buttons and the cancel button. Because the column scrolls
     * vertically, long consent text or many toggles never push the buttons off-screen out of
     * reach.
     */
    @Composable
    fun ConsentDialogContent(
        consentDialogState: ConsentDialogState,
    ) {
        val info = consentDialogState.consentDialogInfo
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This 16dp horizontal inset is shared by the title, the text and all buttons. Toggles
            // and dividers are not given it, so they span the full width.
            val paddingModifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
            Text(
                text = info.title,
                modifier = paddingModifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                color = Color.Black,
                style = QuanolioStyle.Text.style3,
            )
            // Placeholders in the raw text are replaced before TextWithLinks renders it.
            TextWithLinks(
                info.text.replacePlaceholders,
                QuanolioStyle.Text.style6,
                paddingModifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
            )
            Divider()
            info.toggles.forEachIndexed { index, toggle ->
                Toggle(toggle, index, onToggle = { changedToggle, changedIndex, checked ->
                    viewModel.onToggleSwitched(changedToggle, changedIndex, checked)
                })
                Divider()
            }
            Spacer(Modifier.height(24.dp))
            AcceptButton(info.acceptButton, consentDialogState.acceptButtonActive, paddingModifier)
            info.urlButtons.forEach {
                UrlButton(it, paddingModifier)
            }
            CancelButton(info, paddingModifier)
        }
    }

    /**
     * Maps each destination emitted by the view model to an action. Only the Accept and Cancel
     * destinations close the activity; browser links leave it open.
     */
    private fun listenForNavigationEvents() {
        observeNavigationEvents(viewModel) { destinations ->
            when (destinations) {
                is ConsentDialogDestinations.BrowserDestination -> {
                    openUrlInBrowser(destinations.url, destinations.external)
                }

                ConsentDialogDestinations.AcceptDestination -> {
                    // The result is set before finish so the launching screen receives OK for
                    // accept. It receives CANCELED for the cancel path.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                ConsentDialogDestinations.CancelDestination -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything in this lambda reruns whenever a state it reads changes. collectAsState
        // triggers a recomposition on each uiState emission, so the content always reflects the
        // latest ConsentDialogState.
        setContent {
            val systemUiController = rememberSystemUiController()

            // Make the system bars transparent with dark icons
            SideEffect {
                systemUiController.setSystemBarsColor(
                    color = Color.Transparent,
                    darkIcons = true
                )
            }
            QuanolioTheme {
                ConsentDialogContent(viewModel.uiState.collectAsState().value)
                listenForNavigationEvents()
                observeLoadingEvents(viewModel)
                // The dialog type and the pressed button are passed straight to the view model,
                // which decides what follows.
                observeErrorDialogEvents(viewModel) { dialogType, dialogButtonType ->
                    viewModel.dialogButtonClicked(dialogType, dialogButtonType)
                }
            }
        }
    }

    companion object {
        private const val INFO_KEY = "INFO_KEY"

        /**
         * Builds the Intent that launches this activity. A null info is still stored under
         * INFO_KEY, and the view model then receives null.
         */
        fun newInstance(
            info: ConsentDialogInfo?,
            context: Context
        ) = Intent(
            context,
            ConsentDialogActivity::class.java
        ).apply {
            putExtra(INFO_KEY, info)
        }
    }
}
