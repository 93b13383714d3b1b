/*
 * Shows the mall's opening hours in the home header, with loading and retry states, and manages up
 * to three info buttons plus an optional WhatsApp button. Every user action goes out as a
 * MallInfoEvent through uiEvents. The overridden contract methods, setState and the show/hide
 * calls, drive what is visible. onViewCreated first emits the setup and load events, then styles
 * the views from the home header config supplied by AppStrategiesFactory. Sign-in runs through an
 * activity-result launcher, which reports success back as another event.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.organization.MessagingContact
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.OpeningHoursLogoType
import it.quanolio.shopping.model.OpeningHourModelObject
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.dialogs.BottomSheetWithButtonsFragment
import it.quanolio.shopping.ui.home.top.mall_info.event.MallInfoEvent
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.showGoToSignIn

class MallInfoFragment : ViperAiPassiveFragment<MallInfoContract.View>(), MallInfoContract.View {

    override fun getLayoutId(): Int =
        R.layout.home_header

    /**
     * A PublishSubject delivers only to current subscribers, so any event emitted before something
     * subscribes is not replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * These lazy lookups call requireView on first access, so they must not be read before the
     * view exists. After that the same view reference is kept for the lifetime of this fragment
     * instance.
     */
    private val openingHoursContainer: ViewGroup by lazy { requireView().findViewById(R.id.opening_hours_container) }
    private val openingHoursTV: TextView by lazy { requireView().findViewById(R.id.hours_text) }
    private val loadingContainer: ViewGroup by lazy { requireView().findViewById(R.id.loading_container) }
    private val retryContainer: ViewGroup by lazy { requireView().findViewById(R.id.retry_container) }
    private val retry: TextView by lazy { requireView().findViewById(R.id.retry) }
    private val errorImage: ImageView by lazy { requireView().findViewById(R.id.error_image) }
    private val spinner: LottieAnimationView by lazy { requireView().findViewById(R.id.spinner) }

    /**
     * Registration happens in a field initializer so that it runs during construction, which the
     * Activity Result API requires. Any result other than RESULT_OK, including a cancel, emits
     * nothing.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK)
                uiEvents.onNext(MallInfoEvent.SignedInEvent)
        }

    override fun createPresenter(): ViperPresenter<MallInfoContract.View> = MallInfoPresenter()

    /**
     * Leaves only the loading container visible and clears any earlier retry state.
     */
    private fun showLoadingOpeningHours() {
        openingHoursContainer.gone()
        loadingContainer.show()
        retryContainer.gone()
    }

    /**
     * This does not touch openingHoursContainer, so the hours block stays hidden as
     * showLoadingOpeningHours left it.
     */
    private fun showRetryOpeningHours() {
        loadingContainer.gone()
        retryContainer.show()
    }

    /**
     * Only the time of the entry passed in is shown. setState always passes the first day.
     */
    private fun getOpeningHoursText(it: OpeningHourModelObject) = it.time

    private fun setHoursText(text: String) {
        openingHoursTV.text = text
    }

    private fun hideLoadingOpeningHours() {
        loadingContainer.gone()
        openingHoursContainer.show()
    }

    private fun setLoadingSpinnerColor(config: HomeHeaderConfig) {
        // Tints every layer of the spinner animation
        spinner.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            // SRC_ATOP keeps each layer's own shape and alpha but replaces its colour. The
            // resource id config.loadingColor is resolved each time Lottie evaluates the callback.
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    config.loadingColor
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Picks the tint method from each view's runtime type. The LottieAnimationView branch must
     * come before ImageView because it is an ImageView subclass. Ids that resolve to null or to
     * some other view type are skipped silently, since the when has no else branch.
     */
    private fun setViewColor(color: Int, vararg ids: Int) {
        ids.forEach {
            when (val view = requireView().findViewById<View>(it)) {
                is TextView -> {
                    view.setTextColor(color)
                }
                is LottieAnimationView -> {
                    UIUtils.tintLottieAnimationColor(view, color)
                }
                is ImageView -> {
                    view.setColorFilter(color)
                }
            }
        }
    }

    private fun setupOpeningHours(view: View, config: HomeHeaderConfig) {
        // The hours block starts hidden. It only reappears when hideLoadingOpeningHours runs from
        // setState.
        openingHoursContainer.gone()

        // This plain-text colour is also reused for the text logo in the NoLogo case below.
        val color = ContextCompat.getColor(requireContext(), config.plainTextColor)

        setViewColor(
            color,
            R.id.opening_hours,
            R.id.errorTextView
        )

        setViewColor(ContextCompat.getColor(requireContext(), config.actionTextColor), R.id.hours_text)

        errorImage.setColorFilter(ContextCompat.getColor(requireContext(), config.errorColor))

        setLoadingSpinnerColor(config)

        val landScapeLogoView = view.findViewById<ImageView>(R.id.logo_openh)
        val portraitLogoView = view.findViewById<ImageView>(R.id.portrait_logo)
        val textViewLogoView = view.findViewById<TextView>(R.id.h_open)

        // Each branch shows exactly one of the three logo views and hides the other two. Only the
        // image variants load a drawable from the config's logoRes.
        when (val logoTypeConfig = config.openingHoursLogoType) {
            OpeningHoursLogoType.NoLogo -> {
                textViewLogoView.setTextColor(color)
                landScapeLogoView.gone()
                portraitLogoView.gone()
                textViewLogoView.show()
            }
            is OpeningHoursLogoType.LandscapeLogo -> {
                landScapeLogoView.setImageDrawable(ContextCompat.getDrawable(requireContext(), logoTypeConfig.logoRes))
                textViewLogoView.gone()
                portraitLogoView.gone()
                landScapeLogoView.show()
            }
            is OpeningHoursLogoType.PortraitLogo -> {
                portraitLogoView.setImageDrawable(ContextCompat.getDrawable(requireContext(), logoTypeConfig.logoRes))
                textViewLogoView.gone()
                landScapeLogoView.gone()
                portraitLogoView.show()
            }
        }

        // Tapping the hours block emits the same event as the opening-hours button.
        openingHoursContainer.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.OpeningHoursClickedEvent)
        }

        // All three info buttons get the same background and text colour from infoButtonsConfig.
        // Only their click events differ.
        setupVisitUsButton(
            config.infoButtonsConfig.get().background,
            config.infoButtonsConfig.get().textColor
        )
        setupParkingButton(
            config.infoButtonsConfig.get().background,
            config.infoButtonsConfig.get().textColor
        )
        setupOpeningHoursButton(
            config.infoButtonsConfig.get().background,
            config.infoButtonsConfig.get().textColor
        )
        setupRetryButton(config)
    }

    /**
     * Retrying emits LoadOpenHours, the same event that onViewCreated sends for the first load.
     */
    private fun setupRetryButton(config: HomeHeaderConfig) {
        retry.setTextColor(ContextCompat.getColor(retry.context, config.plainTextColor))
        retry.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.LoadOpenHours)
        }
    }

    /**
     * Unlike the lazy views above, these getters call findViewById again on every access.
     */
    private val openingHoursButton: QuanolioButton
        get() = requireView().findViewById(R.id.open_hours_button)
    private val parkingButton: QuanolioButton get() = requireView().findViewById(R.id.parking_button)
    private val visitUsButton: QuanolioButton get() = requireView().findViewById(R.id.visit_us_button)

    private fun setupVisitUsButton(drawable: Drawable, textColor: Int) {
        visitUsButton.setButtonBackground(drawable)
        visitUsButton.setTextActiveColor(textColor)
        visitUsButton.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.VisitUsClickedEvent)
        }
    }

    private fun setupParkingButton(drawable: Drawable, textColor: Int) {
        // Unlike the other two buttons, the parking button takes its label from the parking
        // strategy.
        parkingButton.setText(AppStrategiesFactory.getInstance().parkingStrategy.buttonTextRes)
        parkingButton.setButtonBackground(drawable)
        parkingButton.setTextActiveColor(textColor)
        parkingButton.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.ParkingClickedEvent)
        }
    }

    private fun setupOpeningHoursButton(drawable: Drawable, textColor: Int) {
        openingHoursButton.setButtonBackground(drawable)
        openingHoursButton.setTextActiveColor(textColor)
        openingHoursButton.setOnClickListener {
            uiEvents.onNext(MallInfoEvent.OpeningHoursClickedEvent)
        }
    }

    override fun showParkingButton() {
        parkingButton.show()
    }

    override fun showOpeningHoursButton() {
        openingHoursButton.show()
    }

    override fun showVisitUsButton() {
        visitUsButton.show()
    }

    override fun hideParkingButton() {
        parkingButton.gone()
    }

    override fun hideOpeningHoursButton() {
        openingHoursButton.gone()
    }

    override fun hideVisitUsButton() {
        visitUsButton.gone()
    }

    /**
     * The setup and load events are emitted before setupOpeningHours styles the views. Any state
     * that arrives synchronously in response is therefore applied to views that are still
     * unstyled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiEvents.onNext(MallInfoEvent.SetUpCustomButtonsEvent)
        uiEvents.onNext(MallInfoEvent.LoadOpenHours)
        setupOpeningHours(view, AppStrategiesFactory.getInstance().homeHeaderConfig)
    }

    /**
     * Each branch sets the hours block and the three buttons together. Some branches leave the
     * visibility of certain buttons as it was.
     */
    override fun setState(state: MallInfoState) {
        when (state) {
            is MallInfoState.OpeningHoursAndVisitUsState -> {
                hideLoadingOpeningHours()
                // first() throws NoSuchElementException if days is empty, so these states need at
                // least one day.
                setHoursText(getOpeningHoursText(state.openingHours.days.first()))
                hideParkingButton()
                showVisitUsButton()
            }
            is MallInfoState.OpeningHoursAndParkingState -> {
                hideLoadingOpeningHours()
                setHoursText(getOpeningHoursText(state.openingHours.days.first()))
                showParkingButton()
                hideVisitUsButton()
            }
            // Only the visit-us button is hidden here. The parking and opening-hours buttons keep
            // whatever visibility they already had.
            MallInfoState.LoadingOpeningHoursState -> {
                showLoadingOpeningHours()
                hideVisitUsButton()
            }
            is MallInfoState.ErrorState -> {
                // showRetryOpeningHours hides the loading container. The hours block stays hidden
                // from the earlier loading state.
                hideVisitUsButton()
                showRetryOpeningHours()
                retry.show()
            }
            is MallInfoState.MultipleOpeningHoursAndParkingState -> {
                hideLoadingOpeningHours()
                showOpeningHoursButton()
                showParkingButton()
                hideVisitUsButton()
                // hideLoadingOpeningHours has just shown the hours block, so it is hidden again
                // here. With multiple hours, only the opening-hours button stays visible.
                openingHoursContainer.gone()
            }
            is MallInfoState.MultipleOpeningHoursState -> {
                hideLoadingOpeningHours()
                showOpeningHoursButton()
                hideParkingButton()
                hideVisitUsButton()
                openingHoursContainer.gone()
            }
        }.exhaustive
    }

    override fun showGoToSignIn() {
        // The extension receives a callback that reports the user's choice as GoToSignInClicked
        // rather than starting sign-in directly.
        showGoToSignIn { uiEvents.onNext(MallInfoEvent.GoToSignInClicked) }
    }

    override fun goToSignIn() {
        // The activity is launched through signInLauncher so that its result reaches the callback
        // registered at construction.
        signInLauncher.launch(
            AuthActivity.createIntent(
                context = requireContext(),
                AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)
            )
        )
    }

    override fun showWhatsappBottomSheet(data: List<MessagingContact>) {
        // If the fragment is not attached to an activity, no sheet is shown.
        activity?.supportFragmentManager?.let {
            BottomSheetWithButtonsFragment(
                data.map {
                    // Each contact becomes one row labelled with its text. Tapping the row emits
                    // WhatsappClickedEvent carrying that contact's url.
                    BottomSheetWithButtonsFragment.TextActionPair(
                        it.text
                    ) { uiEvents.onNext(MallInfoEvent.WhatsappClickedEvent(it.url)) }
                }
            ).show(it, "whatsapp_bottom_sheet")
        }
    }

    override fun showWhatsappButton() {
        // The view tag prevents a second WhatsApp button being added when this method is called
        // more than once.
        if (requireView().findViewWithTag<View>("whatsapp_button") != null) {
            return
        }

        val container = requireView().findViewById<LinearLayout>(R.id.buttons_container)

        // The button is built in Compose inside a ComposeView, so it can be placed in the classic
        // LinearLayout next to the other buttons.
        val buttonView = ComposeView(requireContext()).apply {
            setContent {
                QuanolioTheme {
                    QuanolioButton(
                        config = QuanolioButtonState.Enabled(
                            text = "WhatsApp",
                            backgroundBrush = SolidColor(mallColors.action),
                            textColor = Color.White,
                            clickAction = { uiEvents.onNext(MallInfoEvent.WhatsappClickedEvent()) },
                            imageRes = R.drawable.ic_whatsapp
                        )
                    )
                }
            }
            // This tag is the one the duplicate check above looks for. Changing only one of the
            // two would let duplicate buttons appear.
            tag = "whatsapp_button"
        }

        // Index 0 puts the WhatsApp button before the buttons already in the container.
        container.addView(buttonView, 0)
    }
}
