/*
 * Presenter for the demographics questionnaire screen. On attach it splits the view's single UI
 * event stream into one pipeline per event type. OnCreateCalled loads the dynamic fields into
 * currentDynamicFields and builds pages from the unanswered ones. Typed answers collect in
 * updatedProperties, and nextClicked records which keys have been submitted. Next and skip events
 * either move to the next page or, on the last step, run handleDemographicsUpdate, which sends the
 * merged answers, refreshes the guest and routes onward. Dialog, back, tab and logout events
 * choose a dialog, set skip-button visibility or route.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import timber.log.Timber
import org.koin.core.component.KoinComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import androidx.annotation.VisibleForTesting
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

internal class DemographicsPresenter :
    com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter<DemographicsContract.View, DemographicsContract.Interactor, DemographicsContract.Routing>(),
    ViperPresenter<DemographicsContract.View>,
    KoinComponent {
    /**
     * Answers the user has typed, by field key. Skipping a question removes its entry, and a
     * non-empty map makes sendUpdates post demographics before refreshing the guest.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val updatedProperties = mutableMapOf<String, String>()
    /**
     * The full server list, including fields that already have a value. It is used for the
     * required-field checks and to fill in keys the user did not change.
     */
    private var currentDynamicFields: List<DynamicField> = emptyList()
    /**
     * Keys whose Next was pressed. From then on, a non-blank edit to that key re-runs view
     * validation.
     */
    private val nextClicked = mutableMapOf<String, Boolean>()

    /**
     * All eleven pipelines filter the same uiEvents stream by type, so each event reaches only its
     * own handler.
     */
    override fun attachView(view: DemographicsContract.View?) {
        super.attachView(view)
        listOf(
            onCreateCalled(view?.uiEvents),
            inputValueChanged(view?.uiEvents),
            lastStepNextClicked(view?.uiEvents),
            nextClicked(view?.uiEvents),
            skipClicked(view?.uiEvents),
            dialogSkipDemographicsClicked(view?.uiEvents),
            retryDialogCloseClicked(view?.uiEvents),
            backNavigationClicked(view?.uiEvents),
            tabSelected(view?.uiEvents),
            tryAgainClicked(view?.uiEvents),
            logOutClicked(view?.uiEvents)
        ).forEach { addSubscription(it) }
    }

    /**
     * The full list is stored before filtering, so only fields with a null value become pages. For
     * example, with A = "x" and B = null, only B is shown, while A stays in currentDynamicFields.
     */
    private fun onCreateCalled(events: Observable<UiEvent>?) = events?.ofType<DemographicsEvent.OnCreateCalled>()
        ?.flatMapSingle { interactor.getDynamicDemographics().subscribeOn(Schedulers.io()) }
        ?.doOnNext { currentDynamicFields = it }
        ?.map { it.filter { it.value == null } }
        ?.observeOnUi()
        ?.subscribe({ setupDemographics(it) }, { Timber.e(it) })

    private fun inputValueChanged(events: Observable<UiEvent>?) = events?.ofType<ProfileUiEvent.ValueChange.Demographics>()
        ?.doOnNext { updatedProperties[it.key] = it.value }
        ?.doOnNext {
            // Validation reappears only after Next was pressed for this key, so errors do not show
            // while the user first types an answer.
            val value = updatedProperties[it.key]
            if (nextClicked[it.key] == true && value != null && value.isNotBlank())
                view?.validate()
        }
        ?.subscribeOnIo()
        ?.observeOnUi()
        ?.subscribe({}, { Timber.e(it) })

    private fun nextClicked(events: Observable<UiEvent>?) = events?.ofType<DemographicsEvent.NextClicked>()
        ?.doOnNext { nextClicked[it.key] = true }
        ?.filter { view?.validateRequired() ?: false }
        ?.filter {
            val value = updatedProperties[it.key]
            if (value != null && value.isNotBlank())
                view?.validate() ?: false
            else true
        }
        ?.doOnNext { view?.scrollToNextPage() }
        ?.subscribeOnIo()
        ?.subscribe({ Timber.i("Next page") }, { Timber.e(it) })

    /**
     * Uses the same gate as nextClicked, but on the last step it submits the update instead of
     * scrolling.
     */
    private fun lastStepNextClicked(events: Observable<UiEvent>?) = events?.ofType<DemographicsEvent.LastStepNextClicked>()
        ?.doOnNext { nextClicked[it.key] = true }
        ?.filter { view?.validateRequired() ?: false }
        ?.filter {
            val value = updatedProperties[it.key]
            if (value != null && value.isNotBlank())
                view?.validate() ?: false
            else true
        }
        ?.compose(handleDemographicsUpdate())
        ?.subscribeOnIo()
        ?.subscribeSafe()

    private fun dialogSkipDemographicsClicked(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.DialogSkipClicked>()
            ?.doOnNext { interactor.logDemographicsDoItLaterEvent() }
            ?.subscribeOnIo()
            ?.subscribe({ routing.proceedToActivity() }, { Timber.e(it) })

    private fun retryDialogCloseClicked(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.DialogCloseClicked>()
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                // Closing the retry dialog leaves the screen only when no field is required;
                // otherwise the user stays on the questionnaire.
                if (currentDynamicFields.none { it.isRequired() }) {
                    interactor.logDemographicsClosedEvent()
                    routing.proceedToActivity()
                }
            }, { Timber.e(it) })

    /**
     * Re-runs the submission with the current answers after an error.
     */
    private fun tryAgainClicked(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.TryAgainClicked>()
            ?.compose(handleDemographicsUpdate())
            ?.subscribeOnIo()
            ?.subscribeSafe()

    /**
     * Dropping the typed answer makes makeUpdatedDemographics fall back to the server value for
     * this key. An update is sent only from the last page.
     */
    private fun skipClicked(events: Observable<UiEvent>?) = events?.ofType<DemographicsEvent.SkipClicked>()
        ?.doOnNext { updatedProperties.remove(it.key) }
        ?.doOnNext { interactor.logDemographicsSkipQuestionEvent(it.key) }
        ?.filter { isLastPosition(it) }
        ?.compose(handleDemographicsUpdate())
        ?.subscribeOnIo()
        ?.subscribeSafe()

    /**
     * The last page means currentPosition >= itemCount - 1. With 4 pages, position 3 is last;
     * position 1 is not and scrolls forward as a side effect. With no view, the threshold is -1.
     */
    private fun isLastPosition(clicked: DemographicsEvent.SkipClicked) =
        (clicked.currentPosition >= (view?.adapterItemCount?.minus(1) ?: -1))
            .also { if (!it) view?.scrollToNextPage() }

    private fun backNavigationClicked(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.BackNavigationClicked>()
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                // Shows the logout dialog when required fields exist and the close dialog
                // otherwise.
                if (view?.hasRequiredFields() == true) view?.displayLogoutDialog()
                else view?.displayCloseDialog()
            }, { Timber.e(it) })

    private fun tabSelected(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.TabSelected>()
            ?.map { it.position }
            ?.map { view?.isRequiredFieldAtPosition(it) }
            ?.subscribeSafe {
                // A null result, such as from a missing view, is treated as not required, so the
                // skip button is shown.
                if (it == true) view?.hideSkipButton()
                else view?.showSkipButton()
            }

    private fun logOutClicked(events: Observable<UiEvent>?) =
        events?.ofType<DemographicsEvent.LogOutClicked>()
            ?.subscribeSafe { routing.logOut() }

    /**
     * The toolbar flag is true only when no field is required. A bottom sheet appears only with
     * more than one page and no required fields; with one page or none, navigation is hidden.
     */
    private fun setupDemographics(dynamics: List<DynamicField>) {
        val hasRequiredFields = dynamics.any { it.isRequired() }
        view?.setupToolbar(!hasRequiredFields)
        view?.setupDemographicsPages(dynamics)
        if (dynamics.size > 1) {
            if (!hasRequiredFields)
                view?.showBottomSheetDialog()
        } else
            view?.hideNavigation()
    }

    // Errors are shown to the user and the upstream is resubscribed, so the next event retries the update.
    private fun handleDemographicsUpdate(): ObservableTransformer<Any, Unit> = ObservableTransformer { upstream ->
        upstream
            .flatMapSingle { sendUpdates(it) }
            .retryWhen { it.doOnNext { handleDemographicsUpdateError(it) } }
    }

    /**
     * With changed answers, it sends them and then refreshes the guest; otherwise it only
     * refreshes the guest. Loading shows on subscribe and hides on success or error, and success
     * logs the event and routes onward.
     */
    private fun sendUpdates(it: Any) = when {
        updatedProperties.isNotEmpty() -> interactor.sendDynamicDemographics(makeUpdatedDemographics())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { interactor.refreshGuest() }
        else -> interactor.refreshGuest()
            .subscribeOn(Schedulers.io())
    }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.showLoading() }
        .doFinally { view?.hideLoading() }
        .doOnSuccess {
            interactor.logGuestUpdated()
            routing.proceedToActivity()
        }

    /**
     * Typed answers win, and every other field keeps its server value, possibly null. For example,
     * updated {a:"1"} with fields a=null, b="x" gives {a:"1", b:"x"}.
     */
    private fun makeUpdatedDemographics(): Map<String, String?> = mutableMapOf<String, String?>().apply {
        putAll(updatedProperties)
        currentDynamicFields.forEach { if (!updatedProperties.containsKey(it.key)) put(it.key, it.value) }
    }

    /**
     * A validation error scrolls to its first reported field. Any other error shows its message
     * with a cancel label when any field is required, or a skip label otherwise.
     */
    private fun handleDemographicsUpdateError(e: Throwable) {
        val networkError = e.getNetworkError()
        if (networkError.custom is NetworkError.Custom.Validation) {
            view?.scrollToKey(
                (networkError.custom as NetworkError.Custom.Validation).fields.firstOrNull() ?: ""
            )
        } else {
            view?.showError(
                networkError.message,
                if (currentDynamicFields.any { it.isRequired() })
                    L10n(R.string.deeplink_dialog_cancel)
                else
                    L10n(R.string.dialog_skip_button)
            )
        }
    }

    /**
     * The interactor and routing come from the contract module's factories.
     */
    override fun createInteractor(): DemographicsContract.Interactor = DemographicsContract.Module.interactor()

    override fun createRouting(): DemographicsContract.Routing = DemographicsContract.Module.routing()
}
