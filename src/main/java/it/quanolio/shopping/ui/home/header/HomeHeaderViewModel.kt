/*
 * HomeHeaderViewModel builds the home screen header state and turns header UI events into
 * navigation events or dialog changes. The init block fills one MutableStateFlow from the profile,
 * button and opening-hours loaders, then starts watching the balance, and every write copies the
 * current state so other fields are kept. Balance updates only patch a profile that already
 * exists, so loadProfileInfo must run before keepBalanceUpdated. The parkingSignIn flag remembers
 * that sign-in began from the parking button, so a later SignedIn event can continue to Parking.
 */
package it.quanolio.shopping.ui.home.header

import androidx.lifecycle.viewModelScope
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.factory.ShoppingAppFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.ui.home.header.HomeHeaderState.ButtonConfig
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.tiers.getTierIconRes
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class HomeHeaderViewModel(
    val getOpeningHours: IGetOpeningHoursUseCase,
    val guestRepository: IGuestRepository,
    val organizationRepository: IOrganizationRepository,
    val appStrategiesFactory: ShoppingAppFactory,
    val visitUsCardsFactory: IVisitUsCardsFactory,
    val authFacadeAdapter: IAuthFacadeAdapter,
    val eventsLogger: IEventsLogger,
    val observeBalanceUseCase: IObserveBalanceUseCase,
    val coroutineDispatcher: CoroutineDispatcher,
) : NavigationViewModel<HomeHeaderDestinations>() {

    /**
     * Each loader replaces only its own fields through copy, so the header, buttons, opening hours
     * and profile sections are kept separate inside one state value.
     */
    private val _uiState = MutableStateFlow(HomeHeaderState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set to true only when the parking button hits the login gate, cleared by a plain
     * SignInClicked, and read when SignedIn arrives.
     */
    private var parkingSignIn = false

    fun onViewEvent(event: HomeHeaderUiEvent) {
        when (event) {
            HomeHeaderUiEvent.OpeningHoursClicked -> {
                // The VisitUs cards come from an Rx source awaited on the injected dispatcher, so
                // navigation is emitted only once the items are built.
                viewModelScope.launchSafe(dispatcher = coroutineDispatcher) {
                    val items = visitUsCardsFactory.makeItems().await()
                    emitNavigationEvent(HomeHeaderDestinations.VisitUs(items))
                }
            }
            HomeHeaderUiEvent.MapClicked -> {
                emitNavigationEvent(HomeHeaderDestinations.Map)
            }
            HomeHeaderUiEvent.ParkingClicked -> {
                eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_PARKING_BUTTON)
                val parkingStrategy = appStrategiesFactory.parkingStrategy
                // Both conditions are needed: a logged-out guest with a login-protected parking
                // strategy gets the sign-in dialog, while a logged-in guest or an unprotected
                // strategy goes straight to Parking.
                if (!authFacadeAdapter.isLoggedIn && parkingStrategy.isLoginProtected) {
                    parkingSignIn = true
                    _uiState.value = _uiState.value.copy(
                        dialogState = HomeHeaderDialogs.SIGN_IN.toSignInDialogState(),
                    )
                } else {
                    emitNavigationEvent(HomeHeaderDestinations.Parking)
                }
            }
            is HomeHeaderUiEvent.DialogButtonClicked -> {
                // Every dialog button dismisses the dialog first. Only the positive button of the
                // SIGN_IN dialog continues to sign-in, and parkingSignIn stays true so a later
                // SignedIn leads on to Parking.
                _uiState.value = _uiState.value.copy(dialogState = Dismissed)
                if (event.dialogType == HomeHeaderDialogs.SIGN_IN &&
                    event.dialogButtonType == DialogButtonType.Positive
                ) {
                    emitNavigationEvent(HomeHeaderDestinations.SignIn)
                }
            }
            HomeHeaderUiEvent.ProfileInfoClicked -> emitNavigationEvent(HomeHeaderDestinations.LoyaltyCard)
            HomeHeaderUiEvent.SignInClicked -> {
                parkingSignIn = false
                emitNavigationEvent(HomeHeaderDestinations.SignIn)
            }
            HomeHeaderUiEvent.SignedIn -> {
                // After a sign-in started from the header's own sign-in button, nothing happens
                // here, because SignInClicked has cleared the flag.
                if (parkingSignIn) emitNavigationEvent(HomeHeaderDestinations.Parking)
            }
            HomeHeaderUiEvent.RetryOpeningHoursClicked -> loadOpeningHours()
            is HomeHeaderUiEvent.WhatsappClicked -> {
                // The header button is built as WhatsappClicked() with no url, so it takes the
                // fallback branch. There, one organization contact opens directly, several open
                // the bottom sheet, and a null organization or messaging list emits nothing.
                if (event.url != null) {
                    emitNavigationEvent(HomeHeaderDestinations.Whatsapp(event.url))
                } else {
                    organizationRepository.getOrganization()?.messaging?.let { messaging ->
                        if (messaging.size == 1) {
                            emitNavigationEvent(HomeHeaderDestinations.Whatsapp(messaging.first().url))
                        } else {
                            emitNavigationEvent(HomeHeaderDestinations.WhatsappBottomSheet(messaging))
                        }
                    }
                }
            }
        }
    }

    /**
     * The init block sits below the property initializers, so _uiState and parkingSignIn already
     * exist when these loaders write to them.
     */
    init {
        loadProfileInfo()
        loadButtons()
        loadOpeningHours()
        keepBalanceUpdated()
    }

    /**
     * Returns null when points are off or there is no local guest. For example, a balance of 120
     * becomes "120 " followed by the counted plural word for 120.
     */
    private fun getPointsText(): String? = if (appStrategiesFactory.isPointsEnabled) {
        guestRepository.getLocalGuest()?.let {
            val balance = it.balance
            "$balance ${Plural.points(PluralType.Counted(balance))}"
        }
    } else {
        null
    }

    /**
     * Uses the welcome text with the guest's first name, and falls back to the guest welcome when
     * there is no local guest or no first name.
     */
    private fun getProfileNameText(): String {
        return guestRepository.getLocalGuest()?.firstName?.let {
            L10n(R.string.home_header_welcome, it)
        } ?: L10n(R.string.home_header_welcome_guest)
    }

    /**
     * Each emission is used only as a trigger: the points text is read again from the local guest,
     * not from the emitted value. A null profile (logged out) stays null.
     */
    private fun keepBalanceUpdated() {
        viewModelScope.launchSafe(dispatcher = coroutineDispatcher) {
            observeBalanceUseCase()
                .asFlow()
                .onEach {
                    _uiState.update {
                        // This reads _uiState.value rather than the lambda's `it`, so the profile
                        // copied here is whatever the flow holds at that moment.
                        val profileState = _uiState.value.profile
                        it.copy(
                            profile = profileState?.copy(
                                pointsText = getPointsText(),
                            ),
                        )
                    }
                }
                .collect()
        }
    }

    private fun loadButtons() {
        // The buttons appear in a fixed order: WhatsApp, parking, then map. Each one is added only
        // when its own check passes.
        val parkingEnabled = appStrategiesFactory.parkingStrategy.shouldDisplayParkingButton()
        // This is false when the organization or its messaging list is null, and also when the
        // list is empty.
        val hasMessagingContact = organizationRepository.getOrganization()?.messaging?.isNotEmpty() == true
        val mapEnabled = appStrategiesFactory.mapStrategy.shouldShowButton

        val buttons = buildList {
            if (hasMessagingContact) {
                add(
                    ButtonConfig(
                        text = "WhatsApp",
                        uiEvent = HomeHeaderUiEvent.WhatsappClicked(),
                        imageRes = R.drawable.ic_whatsapp_logo_green,
                    ),
                )
            }

            if (parkingEnabled) {
                add(
                    ButtonConfig(
                        text = L10n(appStrategiesFactory.parkingStrategy.buttonTextRes),
                        uiEvent = HomeHeaderUiEvent.ParkingClicked,
                    ),
                )
            }

            if (mapEnabled) {
                add(
                    ButtonConfig(
                        text = L10n(R.string.map_button_text),
                        uiEvent = HomeHeaderUiEvent.MapClicked,
                    ),
                )
            }
        }

        _uiState.value = _uiState.value.copy(
            homeHeaderConfig = appStrategiesFactory.homeHeaderConfig,
            buttons = buttons,
        )
    }

    private fun loadOpeningHours() {
        // Any failure replaces the opening-hours state with an error-only state.
        // RetryOpeningHoursClicked calls this method again to reload.
        viewModelScope.launchSafe(onError = {
            _uiState.value = _uiState.value.copy(
                openingHours = HomeHeaderState.OpeningHoursState(errorState = true),
            )
        }, dispatcher = coroutineDispatcher) {
            getOpeningHours().await().let {
                // Several opening-hours entries: offer a button instead of showing today's hours
                if (it.size > 1) {
                    _uiState.value = _uiState.value.copy(
                        openingHours = HomeHeaderState.OpeningHoursState(
                            button = ButtonConfig(
                                text = L10n(R.string.home_header_view_opening_hours_button),
                                uiEvent = HomeHeaderUiEvent.OpeningHoursClicked,
                            ),
                        ),
                    )
                } else {
                    // With exactly one entry, the header shows the time of that entry's first day
                    // instead of a button.
                    _uiState.value = _uiState.value.copy(
                        openingHours = HomeHeaderState.OpeningHoursState(
                            content = it.first().days.first().time,
                        ),
                    )
                }
            }
        }
    }

    private fun loadProfileInfo() {
        // For a logged-out guest the profile is null, which also keeps later balance updates from
        // creating one.
        if (!authFacadeAdapter.isLoggedIn) {
            _uiState.value = _uiState.value.copy(profile = null)
            return
        }
        val guest = guestRepository.getLocalGuest()
        // homeHeaderConfig is also written by loadButtons, so both paths set the same factory
        // value.
        _uiState.value = _uiState.value.copy(
            homeHeaderConfig = appStrategiesFactory.homeHeaderConfig,
            profile = HomeHeaderState.ProfileState(
                nameText = getProfileNameText(),
                pointsText = getPointsText(),
                pictureUrl = guest?.profileImageUrl,
                tierIcon = guest?.tier?.let { tier ->
                    tier.getTierIconRes()
                },
                tierName = guest?.tier?.name,
            ),
        )
    }
}
