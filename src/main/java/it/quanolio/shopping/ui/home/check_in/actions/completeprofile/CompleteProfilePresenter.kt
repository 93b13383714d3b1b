/*
 * Drives a dialog that edits one demographic field. The field arrives as JSON, is shown, and each
 * typed value is checked through the interactor, which turns the save button on or off. On save,
 * the field is sent and timed loading states race the request's result onto the view. On attach,
 * five subscriptions on the view's event stream are registered. They share the mutable
 * dynamicField: valid edits write it, while validation and save read it. isActionTrigger decides
 * whether dismissing goes back to actions or cancels, and whether a result shows status UI.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import com.google.gson.Gson
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CompleteProfilePresenter(serializedField: String, private val screenEnum: AnalyticsEvent.ScreenEnum, private val isActionTrigger: Boolean) : BaseRxPresenter<CompleteProfileContract.View, CompleteProfileContract.Interactor, CompleteProfileContract.Routing>(), ViperPresenter<CompleteProfileContract.View>, KoinComponent {

    /**
     * Current field state, replaced by a copy with the new value only when that value passes
     * validation, so save always sends the last valid value.
     */
    private var dynamicField: DynamicField

    private val gson: Gson by inject()

    init {
        // The injected Gson property is declared above this block, so its delegate already exists
        // when the field is parsed here.
        dynamicField = gson.fromJson(serializedField, DynamicField::class.java)
    }

    companion object {
        /**
         * Delays in milliseconds: loading appears after 0.5 s, the long-loading message after 8 s
         * and a forced error after 20 s.
         */
        const val LOADING_DELAY: Long = 500
        const val MAX_EXPECTED_REQUEST_DURATION: Long = 8000
        const val SCANNING_TERMINATION_THRESHOLD: Long = 20000
    }

    override fun attachView(view: CompleteProfileContract.View) {
        super.attachView(view)
        // Save stays disabled until some ValueChange passes validation.
        view.disableSaveButton()
        view.showDynamicField(dynamicField)
        // Each stream is handed to the base presenter through addSubscription.
        listOf(
                handleValueChange(view.uiEvents),
                updateDemographics(view.uiEvents),
                tryAgain(view.uiEvents),
                backToActions(view.uiEvents),
                cancel(view.uiEvents)
        ).forEach(::addSubscription)

        if (isActionTrigger) {
            view.setDismissAsBackToActions()
        } else {
            view.setDismissAsCancel()
        }
    }

    private fun backToActions(events: Observable<CompleteProfileEvent>)
            = events.ofType(CompleteProfileEvent.BackToActionsClicked::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                // The dialog is dismissed before routing, and screenEnum is passed on to the
                // routing.
                view?.dismissDialog()
                routing.backToActions(screenEnum)
            }

    private fun cancel(events: Observable<CompleteProfileEvent>)
            = events.ofType(CompleteProfileEvent.CancelClicked::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                view?.dismissDialog()
            }

    private fun handleValueChange(events: Observable<CompleteProfileEvent>)
            = events.ofType(CompleteProfileEvent.ValueChange::class.java)
            .filter { validateField(it, onInvalid = {
                view?.disableSaveButton()
                view?.showFieldValidationError(it)
            }, onValid = {
                view?.enableSaveButton()
                view?.hideFieldValidationError()
            }) }
            .subscribeSafe {
                // The filter above already updated the button and error text as side effects; only
                // values with no errors reach this point.
                dynamicField = dynamicField.copy(value = it.newValue)
            }

    private fun validateField(change: CompleteProfileEvent.ValueChange, onInvalid: (String) -> Unit, onValid: () -> Unit): Boolean {
        // Validation receives the new value together with the field as it stood before this
        // change; if several errors come back, only the first is shown.
        val fieldValidationErrors = interactor.getFieldValidationErrors(change.newValue, dynamicField)
        return if (fieldValidationErrors.isEmpty()) {
            onValid()
            true
        } else {
            onInvalid(fieldValidationErrors.first())
            false
        }
    }

    private fun updateDemographics(events: Observable<CompleteProfileEvent>): Disposable =
            events.ofType(CompleteProfileEvent.SaveClicked::class.java)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable {
                        // Each Save click starts its own update; repeated clicks are merged, not
                        // ignored.
                        startUpdatingProfile()
                    }
                    .subscribeSafe()

    private fun startUpdatingProfile(): Completable {

        // Timed loading states race the request; the first Success or Error ends the flow.
        val loader = Observable
                .timer(LOADING_DELAY, TimeUnit.MILLISECONDS)
                .map { UpdatingProfileState.Loading }
        // The explicit type argument lets all four sources merge as UpdatingProfileState.
        val longLoader = Observable
                .timer(MAX_EXPECTED_REQUEST_DURATION, TimeUnit.MILLISECONDS)
                .map<UpdatingProfileState> { UpdatingProfileState.LongerLoading }
        val errorLoader = Observable
                .timer(SCANNING_TERMINATION_THRESHOLD, TimeUnit.MILLISECONDS)
                .map<UpdatingProfileState> { UpdatingProfileState.Error }
        // A failed request becomes an Error state instead of failing the Completable, so the Save
        // stream is not terminated by it.
        val dynamic = interactor.updateSingleDemographic(dynamicField)
                .subscribeOn(Schedulers.io())
                .map<UpdatingProfileState> {
                    // An empty result becomes a null ActionResult, handled below by dismissing.
                    UpdatingProfileState.Success(it.orElse(null))
                }
                .onErrorResumeNext { Single.just(UpdatingProfileState.Error) }
                .toObservable()

        // Example: a reply at 3 s gives Loading at about 0.8 s and Success at about 3.3 s,
        // counting the 300 ms delay; firstElement then ends the flow and the 8 s and 20 s timers
        // never fire. With no reply by 20 s, the timer's Error ends it.
        return Observable.merge(loader, longLoader, errorLoader, dynamic)
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The card is hidden as soon as the update flow is subscribed, before any
                    // state is shown.
                    view?.hideCardContainer()
                }
                .doOnNext {
                    when (it) {
                        is UpdatingProfileState.Loading -> view?.showUpdatingLoading()
                        is UpdatingProfileState.LongerLoading -> view?.showUpdatingLongLoading()
                        is UpdatingProfileState.Success -> {
                            // Loading states only update the UI; Success and Error additionally
                            // pass the filter below, which ends the flow.
                            if (!isActionTrigger) {
                                // No need to show status UI if this was not opened by an action trigger
                                view?.dismissDialog()
                            } else {
                                // With a voucher, the user is sent to the reward screen; without
                                // one, the message is shown; with a null result, the dialog just
                                // closes.
                                it.result?.let { result ->
                                    if (result.voucher != null) {
                                        view?.dismissDialog()
                                        routing.goToActionRewardSuccessScreen(result.title, result.message, result.voucher)
                                    } else {
                                        view?.showUpdatingSuccess(result.message)
                                    }
                                } ?: view?.dismissDialog()
                            }
                        }
                        is UpdatingProfileState.Error -> view?.showUpdatingError()
                    }
                }
                .filter { p0 -> p0 is UpdatingProfileState.Success || p0 is UpdatingProfileState.Error }
                .firstElement()
                .ignoreElement()
    }

    /**
     * After an error, hides the status UI and shows the card again 300 ms later so the user can
     * edit and save once more.
     */
    private fun tryAgain(events: Observable<CompleteProfileEvent>): Disposable = events
            .ofType(CompleteProfileEvent.TryAgainClicked::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view?.hideStatusUI()
            }
            .flatMapCompletable {
                Completable
                        .timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { view?.showCardContainer() }
            }
            .subscribeSafe()

    override fun createInteractor() = CompleteProfileContract.Module.interactor()

    override fun createRouting() = CompleteProfileContract.Module.routing()

    /**
     * Loading and LongerLoading are intermediate states; only Success or Error complete an update.
     */
    sealed class UpdatingProfileState {
        object Loading : UpdatingProfileState()
        object LongerLoading : UpdatingProfileState()
        object Error : UpdatingProfileState()
        data class Success(val result: ActionResult?) : UpdatingProfileState()
    }
}
