/*
 * Hosts the check-in actions modal inside a parent dialog. Compose draws the actions, and a child
 * ProcessStatusFragment draws the loading, success and error panels. Each user action or activity
 * result becomes an ActionsModalEvents on uiEvents. The presenter built in createPresenter answers
 * through the View methods here, which swap the Compose content, show status panels, request
 * permissions or start other activities. onViewCreated must add the status fragment before any
 * status method runs, and it emits OnViewCreated only after the Compose content is set. The screen
 * argument, set only by newInstance, feeds the presenter, both modals and the sign-in request.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsNavigator
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.modal.ViperLocationServicesFragment
import it.quanolio.shopping.ui.home.check_in.actions.modal.compose.ActionsModal
import it.quanolio.shopping.ui.home.check_in.actions.modal.compose.SupportActionsModal
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import it.quanolio.shopping.ui.receipt.ReceiptScannerActivity
import it.quanolio.shopping.ui.receipt.tools.getScanningResultImagePath
import it.quanolio.shopping.ui.receipt.tools.launchGoogleScanner
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.slide.SlideActivity
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.status.LottieAnimationData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Content of ActionsModalDialog: the actions modal in Compose (points or tiers, receipts, the
 * action triggers row, close and quick-access buttons) and the check-in status panel. Every tap
 * goes to ActionsModalPresenter as an ActionsModalEvents; the presenter drives the check-in
 * (permissions, location services, Bluetooth, scan) back through this view.
 */
class ActionsModalFragment :
    ViperLocationServicesFragment<ActionsModalContract.View>(),
    ActionsModalContract.View {

    /**
     * A PublishSubject keeps no history: an event emitted while nothing is subscribed is lost, not
     * delivered later.
     */
    override val uiEvents: PublishSubject<ActionsModalEvents> = PublishSubject.create()

    /**
     * Lazy because newInstance sets the arguments after the constructor has run, so reading them
     * in a plain initializer would throw. The cast throws if the fragment was built without
     * newInstance.
     */
    private val screen: AnalyticsEvent.ScreenEnum by lazy {
        requireArguments().getSerializable(SCREEN_KEY) as AnalyticsEvent.ScreenEnum
    }

    /**
     * Koin uses parametersOf only when the view model is first created; a retained instance keeps
     * the navigator it was built with.
     */
    private val horizontalActionsViewModel: HorizontalActionsViewModel by viewModel {
        parametersOf(HorizontalActionsNavigator(requireActivity()))
    }

    // The content shown by the compose view: the modal state and which layout draws it
    private val content = mutableStateOf<Pair<ActionsModalState, Boolean>?>(null)

    /**
     * Looked up through requireView on every access, so it throws if used before the view exists
     * or after it is destroyed.
     */
    private val composeView: ComposeView get() = requireView().findViewById(R.id.actions_modal_compose)

    /**
     * Found by tag on each call; the non-null cast throws unless onViewCreated has already
     * committed the fragment, so every show method works only after that.
     */
    private val statusFragment: ProcessStatusFragment
        get() = childFragmentManager.findFragmentByTag(STATUS_FRAGMENT_TAG) as ProcessStatusFragment

    /**
     * All four launchers are registered in field initializers, which run before the fragment is
     * created, as registerForActivityResult requires. A cancelled sign-in sends no event, so the
     * presenter hears only of a success.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) uiEvents.onNext(ActionsModalEvents.OnSignedIn)
        }

    /**
     * The grant map is ignored: PermissionsUpdated is sent whether the user granted, denied or
     * dismissed the request.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            uiEvents.onNext(ActionsModalEvents.PermissionsUpdated)
        }

    /**
     * Sent for any result code, so backing out of the onboarding is reported as done too.
     */
    private val pblOnboardingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            uiEvents.onNext(ActionsModalEvents.PblOnboardingDone)
        }

    /**
     * A receipt goes on only when the scanner returns RESULT_OK and a result image path; otherwise
     * nothing happens and the modal stays open.
     */
    private val googleScannerLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.getScanningResultImagePath()?.let {
                    dismissDialog()
                    startActivity(ReceiptScannerActivity.newIntent(requireContext(), it))
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.fr_actions_modal

    /**
     * screen is read here, so the arguments must already be present when the base class asks for
     * the presenter.
     */
    override fun createPresenter(): ViperPresenter<ActionsModalContract.View> = ActionsModalPresenter(screen)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commitNow adds the status fragment synchronously and before super.onViewCreated, so
        // statusFragment resolves by the time the base class or the presenter may call a show
        // method. replace keeps a single fragment under the tag after a recreation.
        childFragmentManager.beginTransaction()
            .replace(R.id.actions_modal_status_container, ProcessStatusFragment(), STATUS_FRAGMENT_TAG)
            .commitNow()
        super.onViewCreated(view, savedInstanceState)
        // A view model that survives a recreation gets the new activity's navigator.
        horizontalActionsViewModel.navigator = HorizontalActionsNavigator(requireActivity())
        // Reads content, a Compose state, so each presentContent call redraws; while it is null
        // nothing is drawn.
        composeView.setContent {
            QuanolioTheme {
                content.value?.let { (state, isSupportLoyalty) ->
                    if (isSupportLoyalty) {
                        SupportActionsModal(
                            viewModel = horizontalActionsViewModel,
                            screen = screen,
                            titleText = getString(R.string.actions),
                            infoButtonText = getString(R.string.actions_modal_points_info),
                            infoButtonClickAction = { uiEvents.onNext(ActionsModalEvents.PointBalanceClick) }
                        )
                    } else {
                        ActionsModal(
                            model = horizontalActionsViewModel,
                            screen = screen,
                            state = state,
                            buttonClick = { uiEvents.onNext(it) },
                            fragmentManager = childFragmentManager
                        )
                    }
                }
            }
        }
        // Emitted last, so the presenter hears of the view only once the status fragment and the
        // Compose content exist.
        uiEvents.onNext(ActionsModalEvents.OnViewCreated)
    }

    /**
     * Also undoes hideActions, since the view is made visible again before the new state is set.
     */
    override fun presentContent(state: ActionsModalState, isSupportLoyalty: Boolean) {
        composeView.visibility = View.VISIBLE
        content.value = state to isSupportLoyalty
    }

    override fun hideActions() {
        composeView.visibility = View.GONE
    }

    /**
     * Does nothing when the parent is not a DialogFragment, for example when this fragment is
     * hosted directly.
     */
    override fun dismissDialog() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    override fun showCheckInLoading() {
        // Same loading panel as showCheckInLongLoading, but with no message.
        statusFragment.show(ProcessStatusModel.loading(null))
    }

    override fun showCheckInLongLoading(message: String?) {
        statusFragment.show(ProcessStatusModel.loading(message))
    }

    override fun showCheckInSuccess(message: String) {
        statusFragment.show(ProcessStatusModel.celebration(getString(R.string.generic_good_job), message))
    }

    /**
     * The only button closes the modal.
     */
    override fun showError(isFatal: Boolean, message: String) {
        statusFragment.show(
            ProcessStatusModel(
                panelData = StatusPanelData(
                    lottieAnimationData = LottieAnimationData(R.raw.error),
                    title = getString(R.string.general_error),
                    description = message
                ),
                buttonData = listOf(
                    StatusButtonData(text = getString(R.string.close), clickAction = { dismissDialog() })
                )
            )
        )
    }

    override fun requestPermissions(permissions: List<Permission>) {
        // Each Permission is passed by its key string, in list order.
        permissionsLauncher.launch(permissions.map { it.key }.toTypedArray())
    }

    override fun locationServicesEnabled() {
        uiEvents.onNext(ActionsModalEvents.LocationServicesEnabled)
    }

    override fun launchGoogleScanner() {
        googleScannerLauncher.launchGoogleScanner(requireActivity())
    }

    override fun goToScanQR() {
        // Closes the modal first, so it is already dismissed when the QR screen starts.
        dismissDialog()
        startActivity(Intent(requireContext(), QRActivity::class.java))
    }

    override fun goToSignIn() {
        // Goes through signInLauncher, so a successful sign-in comes back as OnSignedIn.
        signInLauncher.launch(AuthActivity.createIntent(requireContext(), AuthScreenType.InContext(screen)))
    }

    override fun goToPblOnboarding() {
        pblOnboardingLauncher.launch(SlideActivity.createPblOnboardingIntent(requireContext()))
    }

    override fun enableBluetooth() {
        // Started without a launcher, so the user's answer to the system Bluetooth prompt is not
        // reported back here.
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    companion object {
        private const val SCREEN_KEY = "actions_modal_screen"
        private const val STATUS_FRAGMENT_TAG = "actions_modal_status"

        /**
         * The only place the screen argument is set; the lazy screen property relies on it.
         */
        fun newInstance(screen: AnalyticsEvent.ScreenEnum): ActionsModalFragment =
            ActionsModalFragment().apply { arguments = bundleOf(SCREEN_KEY to screen) }
    }
}
