/*
 * Shows the home screen header as Compose content inside a fragment, driven by a Koin-injected
 * HomeHeaderViewModel. The public HomeHeader composable collects the view model's uiState and
 * passes it to a private overload that only draws. User clicks become HomeHeaderUiEvent values
 * sent to onViewEvent. Navigation destinations coming back from the view model are turned into
 * activity launches, dialogs or bottom sheets. A successful sign-in result is reported back as a
 * SignedIn event, and a preview renders the layout from fixed state.
 */
package it.quanolio.shopping.ui.home.header

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ComposeView
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.dialogs.BottomSheetWithButtonsFragment
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeHeaderFragment : Fragment() {

    private val viewModel: HomeHeaderViewModel by viewModel()
    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * fragment is being constructed, before it starts. Only RESULT_OK sends SignedIn; a cancelled
     * or failed sign-in leaves the view model untouched.
     */
    private val signInActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.onViewEvent(HomeHeaderUiEvent.SignedIn)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole header is Compose; the ComposeView is built from the fragment's context and
        // themed with QuanolioTheme.
        return ComposeView(requireContext()).apply {
            setContent {
                QuanolioTheme {
                    HomeHeader(viewModel)
                }
            }
        }
    }

    @Composable
    fun HomeHeader(viewModel: HomeHeaderViewModel) {

        // Observe the ViewModel's state
        val uiState by viewModel.uiState.collectAsState()

        // Main UI Composable, passing the state and the ViewModel's event handler
        HomeHeader(uiState, viewModel::onViewEvent)

        // The title is read here in composable scope so that the VisitUs branch below can use it.
        val visitUs = stringResource(R.string.visit_us)

        // Each destination the view model emits is handled by exactly one branch of this when.
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is HomeHeaderDestinations.VisitUs -> {
                    // Opens the list screen titled with visitUs, showing the destination's items
                    // and tagged for analytics as VISIT_US.
                    ExpandableListActivity.start(
                        requireActivity(),
                        visitUs,
                        AnalyticsEvent.ScreenEnum.VISIT_US,
                        destination.items
                    )
                }

                HomeHeaderDestinations.Map -> {
                    // getModule may return null, and in that case nothing is launched.
                    AppStrategiesFactory.getInstance().mapStrategy.getModule(requireContext())?.let { intent ->
                        startActivity(intent)
                    }
                }

                HomeHeaderDestinations.Parking -> AppStrategiesFactory.getInstance().parkingStrategy.goToParking(requireActivity())
                // The intent asks the auth screen to show in context for the HOME screen.
                HomeHeaderDestinations.SignIn -> {
                    val intent = AuthActivity.createIntent(requireContext(), AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME))
                    // Launching through signInActivityLauncher routes the result to the callback
                    // on the launcher field.
                    signInActivityLauncher.launch(intent)
                }

                // Inside with, tag resolves to the dialog's own tag before the fragment's.
                HomeHeaderDestinations.LoyaltyCard -> with(ActionsModalDialog.newInstance(AnalyticsEvent.ScreenEnum.HOME)) {
                    this.show(requireActivity().supportFragmentManager, tag)
                }

                is HomeHeaderDestinations.Whatsapp -> {
                    val context = requireContext()
                    // The URL is opened with a plain ACTION_VIEW intent, so the system picks the
                    // app that handles it.
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(destination.url)
                        context.startActivity(this)
                    }
                }

                is HomeHeaderDestinations.WhatsappBottomSheet -> {
                    // Each contact becomes a button whose click sends WhatsappClicked with that
                    // contact's URL to the view model, rather than opening the link directly.
                    destination.contacts.map { action ->
                        BottomSheetWithButtonsFragment.TextActionPair(
                            action.text,
                            {
                                viewModel.onViewEvent(HomeHeaderUiEvent.WhatsappClicked(action.url))
                            }
                        )
                    }.let { buttons ->
                        BottomSheetWithButtonsFragment(buttons)
                            .show(requireContext(), "whatsapp_bottom_sheet")
                    }
                }

            }
        }

    }

    @Composable
    private fun HomeHeader(state: HomeHeaderState, onEvent: (HomeHeaderUiEvent) -> Unit) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With a profile the row shows ProfileInfo; without one it shows the sign-in
                // button, styled with the points-button colours.
                if (state.profile != null) {
                    ProfileInfo(state.profile, state.homeHeaderConfig, onEvent)
                } else {
                    QuanolioButton(
                        QuanolioButtonState.Enabled(
                            state.signInButton.text,
                            colorResource(state.homeHeaderConfig.getPointsButtonConfig.get().textColor),
                            state.homeHeaderConfig.getPointsButtonConfig.get().backgroundBrush,
                            { onEvent(state.signInButton.uiEvent) }
                        )
                    )
                }
                // The weighted spacer takes up the free width, which pushes the opening hours to
                // the end of the row.
                Spacer(Modifier.weight(1f))
                OpeningHours(state.openingHours, state.homeHeaderConfig, onEvent)
            }
            Spacer(Modifier.height(24.dp))
            // Set once at least one info button has been drawn
            var hasButtons = false
            Row {
                // A leading weighted spacer right-aligns the info buttons, and each button gets an
                // 8dp gap before it.
                Spacer(Modifier.weight(1f))
                for (button in state.buttons) {
                    Spacer(Modifier.width(8.dp))
                    QuanolioButton(
                        QuanolioButtonState.Enabled(
                            button.text,
                            colorResource(state.homeHeaderConfig.infoButtonsConfig.get().textColor),
                            state.homeHeaderConfig.infoButtonsConfig.get().backgroundBrush,
                            { onEvent(button.uiEvent) },
                            button.imageRes
                        )
                    )
                    // Row runs its content inline during composition, so after the Row this flag
                    // is true only when state.buttons was not empty.
                    hasButtons = true
                }
            }
            // The bottom 8dp gap is added only under a non-empty button row. For example, with one
            // Map button the column ends 24dp + row + 8dp; with no buttons it ends at the 24dp
            // spacer.
            if (hasButtons) {
                Spacer(Modifier.height(8.dp))
            }
        }
        // Dialog button clicks go straight to the fragment's viewModel field, not through onEvent.
        StatefulAlertDialog(state.dialogState) { dialogType: DialogType, dialogButtonType: DialogButtonType ->
            viewModel.onViewEvent(HomeHeaderUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
        }
    }

    // --- PREVIEW ---
    // This allows you to see the UI in Android Studio without running the app
    @Preview
    @Composable
    fun HomeHeaderPreview() {
        // The fixed 300dp width shows how the header lays out on a narrow screen.
        Row(Modifier.width(300.dp), Arrangement.Start, Alignment.Top) {
            // A non-null profile selects the ProfileInfo branch, and the single Map entry
            // exercises the info-button row and its trailing spacer.
            val mockState = HomeHeaderState(
                profile = HomeHeaderState.ProfileState("Hey Mark", "30 points"),
                openingHours = HomeHeaderState.OpeningHoursState("08:00 - 19:00"),
                buttons = listOf(
                    HomeHeaderState.ButtonConfig("Map", HomeHeaderUiEvent.MapClicked)
                ),
                signInButton = HomeHeaderState.ButtonConfig(stringResource(R.string.sign_in), HomeHeaderUiEvent.SignInClicked),
            )
            // Events are ignored in the preview
            HomeHeader(mockState) { }
        }
    }
}
