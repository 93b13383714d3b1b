/*
 * Drives the actions modal by turning the view's UI events and the shared action card bus into
 * navigation, sign-in prompts and a Bluetooth/location check-in scan. attachView registers one
 * subscription per event type, and each handler moves to the main thread before it touches the
 * view or routing. Clicks that need an account pass through actionIfSignedInOrSignIn, which parks
 * the event until OnSignedIn replays it. A check-in starts only after permissions, location
 * services and the Bluetooth prompt are settled, and its subscription sits in an injected
 * disposable bag that is cleared before each new scan and on detach. The modal state is built on
 * OnViewCreated and later copied with a quick access button when the trigger list changes.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import org.koin.core.component.KoinComponent
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.core.component.inject
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.ui.home.check_in.actions.ActionCardState
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.LoyaltyCardEvent
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEvent
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.ifNullOrEmpty
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit

/**
 * screenEnum is passed to the QR-click log and to the routes opened from action triggers, so those
 * screens know which screen created this presenter.
 */
@StabilityInferred(parameters = 0)
class ActionsModalPresenter(private val screenEnum: AnalyticsEvent.ScreenEnum) :
    BaseRxPresenter<ActionsModalContract.View, ActionsModalContract.Interactor, ActionsModalContract.Routing>(), ViperPresenter<ActionsModalContract.View>, KoinComponent {

    /**
     * Offsets in milliseconds from the moment a check-in scan is subscribed: the loading state
     * shows after 500, the longer-loading notice after 8000, and after 20000 the scan ends as a
     * timeout error.
     */
    companion object {
        const val MAX_EXPECTED_SCANNING_DURATION_MILLIS = 8000L
        const val SCANNING_LOADING_DELAY = 500L
        const val SCANNING_TERMINATION_THRESHOLD = 20000L
    }

    private val actionCardEventBus: ISharedActionCardEventBus by inject()
    /**
     * startScan clears this bag before adding the new check-in subscription, so within this
     * presenter only the latest scan stays subscribed.
     */
    private val checkInDisposablesBag: CompositeDisposable by inject()
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase by inject()

    /**
     * Set from the CHECK_IN trigger just before scanning and shown with the longer-loading state;
     * it stays null until a check-in trigger has been processed.
     */
    private var checkInLongLoadingMessage: String? = null

    /**
     * Assigned when OnViewCreated arrives. onActionTriggerListUpdated copies it, so that event
     * must come first, because reading an unassigned lateinit property throws.
     */
    private lateinit var state: ActionsModalState
    /**
     * The event parked while the user signs in; onSignedIn matches its type to resume the same
     * action.
     */
    private var eventAfterSignIn: LoyaltyCardEvent? = null
    /**
     * The first trigger in the latest list that has a quickAccess config; null means there is no
     * quick access button and a click does nothing.
     */
    private var quickAccessActionTrigger: ActionTrigger? = null

    /**
     * Runs action right away when signed in. Otherwise it stores forEvent and opens sign-in, so
     * the action can resume only through onSignedIn.
     */
    private fun actionIfSignedInOrSignIn(forEvent: LoyaltyCardEvent, action: () -> Unit) {
        if (interactor.isSignedIn()) {
            action()
        } else {
            eventAfterSignIn = forEvent
            view?.goToSignIn()
        }
    }

    /**
     * Checks the preconditions in a fixed order and stops at the first unmet one: permissions,
     * then location services, then the Bluetooth prompt. The permission and location prompts
     * report back as PermissionsUpdated and LocationServicesEnabled, which call this again, so the
     * chain moves one step per round trip until startScan runs.
     */
    private fun checkPermissionsAndStartScan() {
        when {
            !interactor.hasRequiredLocationPermissions() -> {
                view?.requestPermissions(interactor.allLocationPermissionsList)
            }

            !interactor.isLocationServicesEnabled() -> {
                view?.requestEnablingLocationServices()
            }

            interactor.shouldShowEnableBluetoothPrompt() -> {
                view?.enableBluetooth()
            }

            else -> {
                startScan()
            }
        }
    }

    /**
     * CompositeDisposable.clear disposes what it holds but leaves the bag usable for the next add,
     * unlike dispose.
     */
    private fun clearCheckinDisposableIfNotEmpty() {
        if (checkInDisposablesBag.size() > 0) {
            checkInDisposablesBag.clear()
        }
    }

    private fun clickedCloseButton(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.CloseButtonClick::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                view?.dismissDialog()
            }

    private fun clickedPointHistoryButton(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.PointBalanceClick::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // Logged before the sign-in check, so a click is counted even when it only leads
                // to sign-in.
                interactor.logPointBalanceClick()
                actionIfSignedInOrSignIn(it) {
                    processPointHistoryButtonClicked()
                }
            }

    private fun clickedQuickAccessButton(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.QuickAccessButtonClick::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                actionIfSignedInOrSignIn(it) {
                    processQuickAccessButtonClicked()
                }
            }

    private fun clickedStatusScanQR(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.StatusScanQRClick::class.java)
            .doOnNext {
                // The click is logged with this presenter's screen before the QR scanner opens;
                // this path needs no sign-in.
                interactor.logStatusScanQRClicked(screenEnum)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                view?.goToScanQR()
            }

    private fun clickedYourReceipts(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.YourReceiptsClick::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                actionIfSignedInOrSignIn(it) { routing.goToYourReceipts() }
            }

    private fun goToScanReceipt() {
        // While onboarding is still due it is shown instead of the scanner; PblOnboardingDone
        // marks it done and calls this method again.
        if (interactor.showPblOnboarding()) {
            view?.goToPblOnboarding()
        } else {
            view?.launchGoogleScanner()
        }
    }

    /**
     * Continues only when permissions are already granted. checkPermissionsAndStartScan then
     * re-checks from the top, so a pending Bluetooth prompt is still shown before any scan starts.
     */
    private fun locationServicesEnabled(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents
            .ofType(ActionsModalEvents.LocationServicesEnabled::class.java)
            .subscribeOn(Schedulers.io())
            .filter { interactor.hasRequiredLocationPermissions() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                checkPermissionsAndStartScan()
            }

    /**
     * Each card click is logged with its trigger type, title and screen before the sign-in gate
     * decides whether to run it now or after sign-in.
     */
    private fun onActionClicked(actionTriggerEventBus: Observable<SharedActionCardEvent>): Disposable =
        actionTriggerEventBus
            .ofType(SharedActionCardEvent.ActionClicked::class.java)
            .doOnNext {
                interactor.logClickedActionTrigger(
                    actionTriggerType = it.actionTrigger.type,
                    actionTriggerTitle = it.actionTrigger.title,
                    screen = it.screen
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { event ->
                actionIfSignedInOrSignIn(event) {
                    processActionClicked(event)
                }
            }

    private fun onActionTriggerListUpdated(actionTriggerEventBus: Observable<SharedActionCardEvent>): Disposable =
        actionTriggerEventBus.ofType(SharedActionCardEvent.ActionTriggerListUpdated::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // Only the first trigger with a quickAccess config drives the button. Example: for
                // [A without quickAccess, B with quickAccess titled "Go" and enabled], the button
                // reads "Go", is enabled and clicks B. A list with no such trigger gives null and
                // removes the button. The copy is presented but not stored back into state.
                quickAccessActionTrigger = it.actionTriggerList.firstOrNull { actionTrigger -> actionTrigger.quickAccess != null }

                view?.presentContent(
                    state = state.copy(
                        quickAccessButton = quickAccessActionTrigger?.quickAccess?.run {
                            ActionsModalState.ButtonConfig(
                                text = title,
                                clickEvent = ActionsModalEvents.QuickAccessButtonClick,
                                enabled = enabled
                            )
                        }
                    ),
                    isSupportLoyalty = interactor.isSupportLoyalty()
                )
            }

    private fun onSignedIn(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents.ofType(ActionsModalEvents.OnSignedIn::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // Nothing happens unless the user is now signed in. The parked event is matched by
                // type and replayed through the same process function the click would have used,
                // and other types are ignored.
                if (interactor.isSignedIn()) {
                    when (val eventAfterSignIn = eventAfterSignIn) {
                        is ActionsModalEvents.QuickAccessButtonClick -> processQuickAccessButtonClicked()
                        is SharedActionCardEvent.ActionClicked -> processActionClicked(eventAfterSignIn)
                        is ActionsModalEvents.PointBalanceClick -> processPointHistoryButtonClicked()
                        is ActionsModalEvents.YourReceiptsClick -> routing.goToYourReceipts()
                        else -> Unit
                    }
                }
            }

    private fun onViewCreated(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents
            .ofType(ActionsModalEvents.OnViewCreated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {

                // Joins the raw count with the form Plural.points picks for that count, so a count
                // of 1 and a count of 5 can get different word forms.
                val pointsText =
                    interactor.points.run { "$this ${Plural.points(PluralType.Counted(this))}" }

                state = ActionsModalState(
                    pointsText = pointsText,
                    showReceiptsButton = interactor.hasReceipts(),
                    closeButton = ActionsModalState.ButtonConfig(
                        text = L10n.invoke(R.string.action_modal_close_button),
                        clickEvent = ActionsModalEvents.CloseButtonClick,
                    ),
                    showTiers = interactor.hasTiers(),
                    showWallet = interactor.hasWallet(),
                )
                view?.presentContent(state, interactor.isSupportLoyalty())
            }

    private fun pblOnboardingDone(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents
            .ofType(ActionsModalEvents.PblOnboardingDone::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                interactor.pblOnboardingDone()
                goToScanReceipt()
            }

    /**
     * As with locationServicesEnabled, a permission change restarts the chain only once
     * permissions are granted; a denial stops here.
     */
    private fun permissionsUpdated(uiEvents: Observable<ActionsModalEvents>): Disposable =
        uiEvents
            .ofType(ActionsModalEvents.PermissionsUpdated::class.java)
            .subscribeOn(Schedulers.io())
            .filter { interactor.hasRequiredLocationPermissions() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                checkPermissionsAndStartScan()
            }

    private fun processActionClicked(triggeredAction: SharedActionCardEvent.ActionClicked) {
        val actionTrigger = triggeredAction.actionTrigger
        // Routes by trigger type; the branches that open another screen dismiss the modal first.
        when (actionTrigger.type) {
            TriggerType.SCAN_QR -> {
                // The progress modal needs both numbers; for example, progress 2 and goal 5 give
                // Progress(initial 2, max 5). A trigger missing either one falls back to the plain
                // QR scanner and keeps the modal open.
                if (actionTrigger.goal != null && actionTrigger.progress != null) {
                    view?.dismissDialog()

                    val progress = Progress(
                        initial = actionTrigger.progress!!,
                        max = actionTrigger.goal!!
                    )

                    routing.openQRProgressModal(
                        progress = progress,
                        title = actionTrigger.title,
                        screenEnum = screenEnum,
                        cardConfig = mapActionTriggerToExpandableCard(
                            actionTrigger, true
                        )
                    )
                } else {
                    view?.goToScanQR()
                }
            }
            TriggerType.SCAN_RECEIPT -> {
                goToScanReceipt()
            }
            TriggerType.COMPLETE_PROFILE -> {
                // The modal is dismissed even when demographicField is null, and in that case no
                // profile screen opens.
                view?.dismissDialog()

                val demographicField = actionTrigger.demographicField
                if (demographicField != null) {
                    routing.goToCompleteProfile(
                        dynamicField = demographicField,
                        screenEnum = screenEnum
                    )
                }
            }
            TriggerType.FOLLOW_X_SHOPS -> {
                view?.dismissDialog()
                // goal is passed through as the bonus points and may be null.
                routing.goToFollowShops(
                    earnBonusPoint = actionTrigger.goal,
                    title = actionTrigger.title,
                )
            }
            TriggerType.CHECK_IN -> {
                interactor.logCheckInClick()

                // The trigger's own information is used when present; null or empty falls back to
                // the localized notice. The message is read later, when the 8000 ms LongerLoading
                // state arrives.
                checkInLongLoadingMessage =
                    actionTrigger.information.ifNullOrEmpty {
                        L10n.invoke(R.string.actions_micro_moment_check_in_ongoing_flow_longer_notice)
                    }
                // Check-in keeps the modal open and shows its progress inside it through
                // startCheckInProcess.
                checkPermissionsAndStartScan()
            }
        }
    }

    private fun processPointHistoryButtonClicked() {
        routing.goToPointHistory()
    }

    /**
     * Reuses processActionClicked with a built ActionClicked, so quick access follows the same
     * routing as a card click, but it is logged through logClickedQuickAccessButton instead of the
     * card-click log.
     */
    private fun processQuickAccessButtonClicked() {
        quickAccessActionTrigger?.run {
            interactor.logClickedQuickAccessButton(type, title)
            processActionClicked(
                SharedActionCardEvent.ActionClicked(
                    actionTrigger = this,
                    screen = screenEnum
                )
            )
        }
    }

    private fun showError(message: String) {
        // The view receives the QR-enabled flag along with the message.
        view?.showError(interactor.isQREnabled(), message)
    }

    // Scans until the first check-in result or the termination timeout, showing loading states meanwhile
    private fun startCheckInProcess(): Disposable =
        Observable.merge(
            Observable.timer(
                SCANNING_LOADING_DELAY,
                TimeUnit.MILLISECONDS
            ).map { CheckingInState.Loading },
            Observable.timer(
                MAX_EXPECTED_SCANNING_DURATION_MILLIS,
                TimeUnit.MILLISECONDS
            ).map { CheckingInState.LongerLoading },
            Observable.timer(
                SCANNING_TERMINATION_THRESHOLD,
                TimeUnit.MILLISECONDS
            ).doOnNext { interactor.logCheckInTimedOut() }
                .map { CheckingInState.Error(L10n.invoke(R.string.scan_receipts_scanning_error_general_message)) },
            interactor.observeCheckIns()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    // Each scan result becomes a state on the same stream as the timer states, so
                    // a real scan error and the 20000 ms timeout end the scan the same way.
                    when (it) {
                        is RegionCheckInResult.Success -> CheckingInState.Success(result = it.result)
                        is RegionCheckInResult.Error -> CheckingInState.Error(message = it.message)
                    }
                }
        ).subscribeOn(Schedulers.io())
            .doOnSubscribe { interactor.startScanning() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { state ->
                when (state) {
                    is CheckingInState.Error -> showError(state.message)
                    // Every state reaches the view in emission order before the terminal filter.
                    // The first Success or Error stops scanning, and firstElement then disposes
                    // the whole merge, so later timers never fire. Example: a success at 3000 ms
                    // shows Loading at 500 ms and then the success, and the 8000 and 20000 ms
                    // timers are cancelled. A success at 300 ms comes before the Loading timer, so
                    // loading is never shown.
                    CheckingInState.Loading -> view?.showCheckInLoading()
                    CheckingInState.LongerLoading -> view?.showCheckInLongLoading(
                        checkInLongLoadingMessage
                    )
                    is CheckingInState.Success -> {
                        interactor.logCheckInSuccess()
                        // A voucher in the result leaves the modal for the reward screen; without
                        // one, the success message is shown inside the modal.
                        val voucher = state.result.voucher
                        if (voucher != null) {
                            view?.dismissDialog()
                            routing.goToActionRewardSuccessScreen(
                                title = state.result.title,
                                message = state.result.message,
                                rewardCardConfig = voucher
                            )
                        } else {
                            view?.showCheckInSuccess(state.result.message)
                        }
                    }
                }
            }
            .observeOn(Schedulers.io())
            .filter { state -> state is CheckingInState.Success || state is CheckingInState.Error }
            .doOnNext { interactor.stopScanning() }
            .firstElement()
            .ignoreElement()
            .subscribeSafe()

    /*
        Interface
     */

    interface CheckingInState {
        // Loading and LongerLoading only update the view, while Error and Success are terminal and
        // end the scan.
        @StabilityInferred(parameters = 1)
        object Loading : CheckingInState

        @StabilityInferred(parameters = 1)
        object LongerLoading : CheckingInState

        @StabilityInferred(parameters = 1)
        data class Error(val message: String) : CheckingInState

        @StabilityInferred(parameters = 0)
        data class Success(val result: ActionResult) : CheckingInState
    }

    /*
        V I P E R
     */

    override fun detachView(retainLastViewInterface: Boolean) {
        // Tells card listeners that the modal closed and disposes any running check-in before the
        // base class detaches the view.
        actionCardEventBus.notifyStateChange(ActionCardState.ActionCardClosed)
        clearCheckinDisposableIfNotEmpty()
        super.detachView(retainLastViewInterface)
    }

    /**
     * Visible to tests, so a scan can start without going through the permission chain. Any
     * earlier check-in is cleared before the new one is added, so only the latest scan drives the
     * view.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun startScan() {
        interactor.enableBluetooth()
        view?.hideActions()
        clearCheckinDisposableIfNotEmpty()
        checkInDisposablesBag.add(startCheckInProcess())
    }

    override fun attachView(view: ActionsModalContract.View) {
        super.attachView(view)
        // Announces that the modal opened, then subscribes the UI handlers; if the view has no
        // uiEvents stream, none of them are registered.
        actionCardEventBus.notifyStateChange(ActionCardState.ActionCardOpened)

        view.uiEvents?.apply {
            listOf(
                onViewCreated(this),
                permissionsUpdated(this),
                locationServicesEnabled(this),
                clickedStatusScanQR(this),
                clickedCloseButton(this),
                clickedYourReceipts(this),
                clickedQuickAccessButton(this),
                clickedPointHistoryButton(this),
                onSignedIn(this),
                pblOnboardingDone(this),
            ).forEach { addSubscription(it) }
        }

        actionCardEventBus.toEventsObservable()?.apply {
            val actionClicked = onActionClicked(this)
            // lazy keeps the trigger list subscription from being created when loyalty is
            // supported, because calling onActionTriggerListUpdated subscribes at once.
            val actionTriggerListUpdated by lazy { onActionTriggerListUpdated(this) }
            listOfNotNull(
                actionClicked,
                if (interactor.isSupportLoyalty())
                    null
                else
                    actionTriggerListUpdated,
            ).forEach { addSubscription(it) }
        }
    }

    /**
     * The interactor and routing come from the contract's Module, while the collaborators above
     * are injected through Koin.
     */
    override fun createInteractor(): ActionsModalContract.Interactor =
        ActionsModalContract.Module.interactor()

    override fun createRouting(): ActionsModalContract.Routing =
        ActionsModalContract.Module.routing()
}
