/*
 * Turns a parsed deep link into a navigation. It records the link's destination, may first ask the
 * user to switch mall, then hands non-screen destinations to DeeplinksManager, or loads the data a
 * screen needs and opens that screen through the navigator. Loading and dialogs go out through the
 * state LiveData, and the view reports back through onViewEvent. The private fields hold the
 * pending work between a dialog being shown and the button click that resumes it, so
 * handleDeepLink must run before any dialog button can do more than close. Each path that finishes
 * ends in closeView, which resets the state and closes with a result.
 */
package it.quanolio.shopping.deeplink.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.Scheduler
import io.reactivex.Single

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.deeplink.ActivityDetails
import it.quanolio.shopping.deeplink.CompetitionDetails
import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.deeplink.DeeplinkDestination
import it.quanolio.shopping.deeplink.DeeplinkDestinationProducer
import it.quanolio.shopping.deeplink.DeeplinksManager
import it.quanolio.shopping.deeplink.GameAttempt
import it.quanolio.shopping.deeplink.GameDetails
import it.quanolio.shopping.deeplink.IDeeplinkNewScreensNavigator
import it.quanolio.shopping.deeplink.NewScreenDestination
import it.quanolio.shopping.deeplink.Parking
import it.quanolio.shopping.deeplink.PostDetails
import it.quanolio.shopping.deeplink.Receipts
import it.quanolio.shopping.deeplink.RewardDetails
import it.quanolio.shopping.deeplink.ShopDetails
import it.quanolio.shopping.deeplink.VisitUs
import it.quanolio.shopping.deeplink.Wallet
import it.quanolio.shopping.deeplink.view.DeeplinkTransientDialogs.ERROR_MALL_SWITCH
import it.quanolio.shopping.deeplink.view.DeeplinkTransientDialogs.ERROR_NAVIGATION
import it.quanolio.shopping.deeplink.view.DeeplinkTransientDialogs.MALL_SWITCH
import it.quanolio.shopping.deeplink.view.DeeplinkTransientDialogs.SIGN_IN
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.competition.IGetCompetitionByIdUseCase
import it.quanolio.shopping.domain.game.IGetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.IEventsLogger

/**
 * The navigator is a public var, so it can be replaced after construction. Every navigation call
 * reads whatever navigator is set when that call runs.
 */
class DeeplinkTransientViewModel(
    private val ioScheduler: Scheduler,
    var navigator: IDeeplinkNewScreensNavigator,
    private val compositeDisposable: CompositeDisposable,
    private val appStrategiesFactory: AppStrategiesFactory,
    private val isUserSignedIn: IUserSignedInUseCase,
    private val getRewardByIdById: IGetRewardByIdUseCase,
    private val getActivityByIdById: IGetActivityByIdUseCase,
    private val getCompetitionById: IGetCompetitionByIdUseCase,
    private val getShopById: IGetShopByIdUseCase,
    private val getPostById: IGetPostByIdUseCase,
    private val getGameAttemptByIdMapToState: IGetGameAttemptByIdMapToStateUseCase,
    private val visitUsCardsFactory: IVisitUsCardsFactory,
    private val switchMallUseCase: ISwitchMallUseCase,
    private val organizationRepository: IOrganizationRepository,
    private val api: ConsumerApi,
    private val eventsLogger: IEventsLogger,
) : ViewModel(), DeeplinkDestinationProducer {

    /**
     * Set by handleDeepLink for screen destinations. It is kept after a failed load so the Retry
     * button of the ERROR_NAVIGATION dialog can run getDataAndNavigate again with it.
     */
    private var destinationToHandle: NewScreenDestination? = null

    /**
     * A destination that is not a new screen. handleDestinations forwards it to DeeplinksManager
     * instead of loading anything.
     */
    private var destinationToPropagate: DeeplinkDestination? = null
    /**
     * Set only when the mall switch dialog is shown. Both MALL_SWITCH confirm and
     * ERROR_MALL_SWITCH retry read it.
     */
    private var mallIdToHandle: Int? = null

    /**
     * No spinner and no dialog. closeView publishes it.
     */
    private val defaultState = DeeplinkTransientState(
        isLoading = false,
        dialogState = Dismissed,
    )

    private val _state = MutableLiveData(defaultState)
    /**
     * Raw text of the link, stored only alongside mallIdToHandle and used only for event logging.
     */
    private var rawDeepLink: String = ""

    /**
     * Resets the state before closing, so no spinner or dialog state is left on the LiveData.
     */
    private fun closeView() {
        publish(defaultState)
        navigator.closeViewWithResult()
    }

    /**
     * Builds the Single for the destination, runs it on ioScheduler and shows loading on
     * subscribe. The subscription goes into compositeDisposable so onCleared can dispose it. The
     * Boolean is what add returns, which lets handleDestinations chain an elvis after it.
     */
    private fun getDataAndNavigate(destination: NewScreenDestination): Boolean {
        return compositeDisposable.add(
            when (destination) {
                is ActivityDetails -> handleActivityDestination(destination)
                is CompetitionDetails -> handleCompetitionDestination(destination)
                is RewardDetails -> handleRewardDestination(destination)
                is PostDetails -> handlePostDestination(destination)
                is ShopDetails -> handleShopDestination(destination)
                is GameAttempt -> handleGameAttemptDestination(destination)
                is GameDetails -> handleGameDestination(destination)
                // These destinations are objects, so they are matched by equality instead of by
                // type.
                Wallet -> handleWalletDestination()
                VisitUs -> handleVisitUsDestination()
                Parking -> handleParkingDestination()
                Receipts -> handleReceiptsDestination()
            }
                .subscribeOn(ioScheduler)
                .doOnSubscribe { showLoading() }
                .subscribeSafe(
                    onSuccess = { closeView() },
                    onError = { rawError ->
                        if (rawError is SignInRequired) {
                            // Only the parking screen offers to sign in
                            when (destination) {
                                Parking -> showSignInDialog()
                                else -> closeView()
                            }
                        } else {
                            // Any other failure becomes an ERROR_NAVIGATION dialog carrying the
                            // network error's message. Its positive button retries the same
                            // destination.
                            val networkError = rawError.getNetworkError()
                            showErrorDialog(
                                ERROR_NAVIGATION,
                                networkError.message,
                            )
                        }
                    },
                ),
        )
    }

    /**
     * Navigation happens in doOnSuccess, so the screen opens before onSuccess calls closeView. A
     * failed lookup opens nothing and leads to the error dialog.
     */
    private fun handleActivityDestination(
        details: ActivityDetails,
    ): Single<RowItem.Activity> {
        return getActivityByIdById(details.id).doOnSuccess { activity ->
            navigator.openActivityDetailScreen(activity)
        }
    }

    private fun handleCompetitionDestination(
        details: CompetitionDetails
    ): Single<RowItem.Competition> {
        return getCompetitionById(details.id).doOnSuccess { competition ->
            navigator.openCompetitionDetailScreen(competition)
        }
    }

    /**
     * Example: a link for mall 7 while the current organization is 3, and the strategy can list
     * malls. Both destination and mall are stored, the switch dialog is shown and nothing
     * navigates until the user answers. With no current organization, any non-null mallId differs.
     * If malls cannot be listed, the link is followed in the current mall.
     */
    private fun handleDeepLink(link: DeepLink) {
        if (link.destination is NewScreenDestination) {
            destinationToHandle = link.destination
        } else {
            destinationToPropagate = link.destination
        }
        // A link for another mall asks the user to switch first
        if (link.mallId != null) {
            val currentMallId = organizationRepository.getOrganization()?.id
            if (link.mallId != currentMallId) {
                val mallGroupStrategy = appStrategiesFactory.mallGroupStrategy
                if (mallGroupStrategy.canListMalls()) {
                    mallIdToHandle = link.mallId
                    rawDeepLink = link.raw
                    showMallSwitchDialog()
                    return
                }
            }
        }
        handleDestinations()
    }

    /**
     * Forwards the non-screen destination first, then loads the screen destination. Because
     * getDataAndNavigate returns a non-null Boolean, closeView runs only when there is no screen
     * destination.
     */
    private fun handleDestinations() {
        destinationToPropagate?.let {
            with(DeeplinksManager) { setDestination(DeepLink(it)) }
        }
        destinationToHandle?.let { getDataAndNavigate(it) } ?: closeView()
    }

    private fun handleGameAttemptDestination(
        attempt: GameAttempt
    ): Single<out Any> = if (isUserSignedIn()) {
            getGameAttemptByIdMapToState(attempt.id).doOnSuccess { state ->
                navigator.openGameAttemptScreen(state)
            }
        } else {
            Single.just(Unit)
        }

    /**
     * Fetched straight from ConsumerApi rather than through a use case.
     */
    private fun handleGameDestination(
        details: GameDetails
    ): Single<RowItem.Game> = api.getGame(details.id).doOnSuccess { game ->
        navigator.openGameDetailScreen(game)
    }

    /**
     * On completion the selection is logged and the stored destinations are resumed. On failure an
     * ERROR_MALL_SWITCH dialog is shown, and its Retry calls this again with mallIdToHandle.
     */
    private fun handleMallSwitch(mallId: Int) {
        switchMallUseCase(mallId)
            .subscribeOn(ioScheduler)
            .doOnSubscribe { showLoading() }
            .subscribeSafe(
                onComplete = {
                    eventsLogger.logSelectedMallFromDeepLink(rawDeepLink, mallId)
                    handleDestinations()
                },
                onError = { e ->
                    showErrorDialog(
                        DeeplinkTransientDialogs.ERROR_MALL_SWITCH,
                        e.getNetworkError().message
                    )
                }
            )
    }

    /**
     * The cases are checked in order: parking hidden closes silently, then login-protected while
     * signed out emits SignInRequired (which getDataAndNavigate turns into the sign-in dialog).
     * Otherwise the screen opens. The branches run while the Single is being built, before
     * subscription and before loading shows.
     */
    private fun handleParkingDestination(): Single<Unit> = when {
        !appStrategiesFactory.parkingStrategy.shouldDisplayParkingButton() -> {
            Single.just(Unit)
        }
        appStrategiesFactory.parkingStrategy.isLoginProtected && !isUserSignedIn() -> {
            Single.error(SignInRequired())
        }
        else -> {
            navigator.openParkingScreen()
            Single.just(Unit)
        }
    }

    private fun handlePostDestination(
        details: PostDetails
    ): Single<RowItem.Post> = getPostById(details.id).doOnSuccess { post ->
        navigator.openPostDetailScreen(post)
    }

    /**
     * fromCallable defers the checks until subscription on ioScheduler. Being signed out, having
     * no organization or having hasReceipts not true opens nothing, yet still succeeds and closes
     * the view.
     */
    private fun handleReceiptsDestination(): Single<Unit> = Single.fromCallable {
        if (isUserSignedIn() && organizationRepository.getOrganization()?.hasReceipts == true) {
            navigator.openReceiptsScreen()
        }
    }

    private fun handleRewardDestination(
        details: RewardDetails
    ): Single<RowItem.Reward> = getRewardByIdById(details.id).doOnSuccess { reward ->
        navigator.openRewardDetailScreen(reward)
    }

    private fun handleShopDestination(
        details: ShopDetails
    ): Single<Shop> = getShopById(details.id).doOnSuccess { shop ->
        navigator.openDetailsOrShopPosts(shop)
    }

    /**
     * The cards are built first and passed to the Visit Us screen when ready.
     */
    private fun handleVisitUsDestination(): Single<List<CardConfig>> =
        visitUsCardsFactory.makeItems().doOnSuccess { navigator.openVisitUs(it) }

    /**
     * Opens the wallet only for signed-in users when the wallet is enabled; otherwise it succeeds
     * silently and the view closes.
     */
    private fun handleWalletDestination(): Single<Unit> = Single.fromCallable {
        if (isUserSignedIn() && appStrategiesFactory.shouldShowWallet) {
            navigator.openWalletScreen()
        }
    }

    /**
     * postValue delivers on the main thread, so this can be called from ioScheduler callbacks.
     */
    private fun publish(state: DeeplinkTransientState) =
        _state.postValue(state)

    /**
     * Both error types share the same title and Retry/Close buttons. The DialogType alone decides
     * what onViewEvent does with the click.
     */
    private fun showErrorDialog(
        type: DialogType,
        message: String,
    ) {
        publish(
            DeeplinkTransientState(
                isLoading = false,
                dialogState = AlertDialogState.Shown(
                    dialogType = type,
                    title = L10n(R.string.competition_details_error_title),
                    message = message,
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.deeplink_dialog_retry)),
                    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.deeplink_dialog_close)),
                ),
            )
        )
    }

    private fun showLoading() {
        publish(
            DeeplinkTransientState(
                isLoading = true,
                dialogState = Dismissed,
            )
        )
    }

    /**
     * Confirm runs handleMallSwitch with the stored mall; Cancel logs the refusal and closes.
     */
    private fun showMallSwitchDialog() = publish(
        DeeplinkTransientState(
            isLoading = false,
            dialogState = AlertDialogState.Shown(
                dialogType = DeeplinkTransientDialogs.MALL_SWITCH,
                title = L10n(R.string.deeplink_mall_switch_title),
                message = L10n(R.string.deeplink_mall_switch_message),
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.deeplink_mall_switch_confirm)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.deeplink_dialog_cancel)),
            ),
        )
    )

    /**
     * The dialog contents come from toSignInDialogState on the SIGN_IN type.
     */
    private fun showSignInDialog() {
        publish(
            DeeplinkTransientState(
                isLoading = false,
                dialogState = SIGN_IN.toSignInDialogState(),
            )
        )
    }

    val state: LiveData<DeeplinkTransientState> get() = _state

    override fun onCleared() {
        super.onCleared()

        // Disposes every load started by getDataAndNavigate that is still running.
        compositeDisposable.clear()
    }

    /**
     * A DeepLinkLoaded event without a link closes at once. Button clicks are dispatched first by
     * dialog type, then by button.
     */
    fun onViewEvent(event: DeeplinkTransientUiEvent) {
        when (event) {
            is DeeplinkTransientUiEvent.DeepLinkLoaded ->
                event.deepLink?.let(::handleDeepLink) ?: closeView()

            is DeeplinkTransientUiEvent.DialogButtonClicked -> {
                when (event.dialogType) {
                    ERROR_NAVIGATION -> when (event.dialogButtonType) {
                        // Retries the stored destination. If there is none, nothing is published.
                        DialogButtonType.Positive ->
                            destinationToHandle?.let(::getDataAndNavigate)

                        DialogButtonType.Negative -> closeView()
                    }

                    SIGN_IN -> when (event.dialogButtonType) {
                        DialogButtonType.Positive -> {
                            // The sign-in screen is opened before this view closes itself.
                            navigator.goToSignInScreen()
                            closeView()
                        }

                        DialogButtonType.Negative -> closeView()
                    }

                    MALL_SWITCH -> when (event.dialogButtonType) {
                        DialogButtonType.Positive ->
                            mallIdToHandle?.let(::handleMallSwitch)

                        DialogButtonType.Negative -> {
                            // The raw link is logged and the view closes without following the
                            // destination.
                            eventsLogger.logCanceledMallSelectionFromDeepLink(rawDeepLink)
                            closeView()
                        }
                    }

                    // Retries the switch to the same mall. A further failure shows this dialog
                    // again.
                    ERROR_MALL_SWITCH -> when (event.dialogButtonType) {
                        DialogButtonType.Positive ->
                            mallIdToHandle?.let(::handleMallSwitch)

                        DialogButtonType.Negative -> closeView()
                    }
                }
            }
        }
    }
}
