/*
 * Drives the change-email screen as a two-step flow: it requests a change for the typed address,
 * then confirms it with a code the user enters in a dialog. The view's uiEvents stream feeds four
 * subscriptions set up in attachView, which track the typed email, handle dialog buttons and log
 * pause and resume. Both network calls run on the io scheduler and push a Loading state, then
 * exactly one result state, to the view on the main thread. The fields newEmail, code and
 * hasAttemptedUpdate are shared between these handlers and the two requests.
 */
package it.quanolio.shopping.ui.change_email

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.RequestChangeEmail
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.more.settings.update.UpdateViperPresenter
import it.quanolio.shopping.util.subscribeSafe

import retrofit2.HttpException

class ChangeEmailPresenter : UpdateViperPresenter<ChangeEmailContract.View, ChangeEmailContract.Interactor, ChangeEmailContract.Routing>(), ViperPresenter<ChangeEmailContract.View> {

    /**
     * Becomes true in attemptUpdate or validateAllInputs and is never reset here, so every later
     * email edit revalidates.
     */
    private var hasAttemptedUpdate = false
    /**
     * Latest value of the email field; it stays empty until the first Email value-change event.
     */
    private var newEmail = ""
    /**
     * Code from the last confirmed confirmation dialog, kept so the final-error retry can resend
     * it.
     */
    private var code = ""

    private fun attemptEmailChangeConfirmation(code: String) {
        // Sends the stored email with the given code, and a successful response's guest is saved
        // before Success is emitted; onErrorReturn turns any failure into a final state instead of
        // an error.
        addSubscription(interactor.confirmEmailChange(RequestChangeEmail(newEmail, code))
                .toObservable()
                .doOnNext { newGuest -> interactor.saveGuest(newGuest) }
                .map<ChangeEmailContract.ChangeEmailState> {
                    ChangeEmailContract.ChangeEmailState.Success
                }
                .startWith(ChangeEmailContract.ChangeEmailState.Loading)
                .onErrorReturn { exception ->
                    when (exception) {
                        is HttpException ->
                            when {
                                // A 400 response becomes CodeError carrying the email and code,
                                // while a 500 or a non-HTTP exception becomes NetworkError.
                                exception.code() == 400 -> ChangeEmailContract.ChangeEmailState.CodeError(exception, newEmail, code)
                                else -> ChangeEmailContract.ChangeEmailState.NetworkError(exception)
                            }
                        else -> ChangeEmailContract.ChangeEmailState.NetworkError(exception)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeSafe { state -> view?.setState(state) })
    }

    /**
     * Only Positive clicks act on the three input and error dialogs; other buttons do nothing.
     */
    private fun onDialogButtonClicked(uiEvents: Observable<UiEvent>) =
            uiEvents.ofType<ChangeEmailEvents.DialogButtonClicked>()
                    .subscribeSafe { dialogButtonClicked ->
                        when (dialogButtonClicked.dialogType) {
                            EmailChangeDialog.INITIAL_ERROR_DIALOG -> {
                                if (dialogButtonClicked.dialogButtonType == DialogButtonType.Positive) {
                                    // Retrying after the first request failed repeats the whole
                                    // change request.
                                    attemptUpdate()
                                }
                            }
                            EmailChangeDialog.FINAL_ERROR_DIALOG -> {
                                if (dialogButtonClicked.dialogButtonType == DialogButtonType.Positive) {
                                    attemptEmailChangeConfirmation(code)
                                }
                            }
                            EmailChangeDialog.CONFIRMATION_DIALOG -> {
                                if (dialogButtonClicked.dialogButtonType == DialogButtonType.Positive) {
                                    // Stored before confirming so a later FINAL_ERROR_DIALOG retry
                                    // reuses the same code.
                                    code = dialogButtonClicked.text
                                    attemptEmailChangeConfirmation(dialogButtonClicked.text)
                                }
                            }
                            EmailChangeDialog.SUCCESS_DIALOG -> {
                                // Any button on the success dialog leaves the screen.
                                routing.goBack()
                            }
                        }
                    }

    private fun onEmailFieldValueChange(uiEvents: Observable<UiEvent>) =
            uiEvents.ofType<ProfileUiEvent.ValueChange.Email>()
                    .doOnNext { view?.clearError() }
                    .subscribeSafe { email ->
                        newEmail = email.value
                        // Before the first attempt, typing never shows a validation error.
                        if (hasAttemptedUpdate) validateAllInputs()
                        updateSaveButton()
                    }

    private fun onPause(uiEvents: Observable<UiEvent>) =
            uiEvents.ofType<ChangeEmailEvents.OnPause>()
                    .doOnNext { interactor.logScreenStopped() }
                    .subscribeSafe()

    private fun onResume(uiEvents: Observable<UiEvent>) =
            uiEvents.ofType<ChangeEmailEvents.OnResume>().subscribeSafe {
                interactor.logScreenStart()
            }

    override fun attemptUpdate() {
        hasAttemptedUpdate = true
        // First step: success only moves the view to EnterCode for this address, and any failure
        // becomes InitialError.
        addSubscription(interactor.changeEmail(RequestChangeEmail(newEmail))
                .toObservable()
                .map<ChangeEmailContract.ChangeEmailState> { ChangeEmailContract.ChangeEmailState.EnterCode(newEmail) }
                .startWith(ChangeEmailContract.ChangeEmailState.Loading)
                .onErrorReturn { ChangeEmailContract.ChangeEmailState.InitialError(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeSafe { state -> view?.setState(state) })
    }

    /**
     * Any non-blank text counts as unsaved, even when it matches the current address.
     */
    override fun hasUnsavedChanges() = newEmail.isNotBlank()

    override fun logChanges() {}

    override fun validateAllInputs(): Boolean {
        hasAttemptedUpdate = true
        // The error message is shown only when verifyEmail rejects the address; the result is
        // returned either way.
        return interactor.verifyEmail(newEmail)
                .also { if (!it) view?.showValidationError(R.string.change_email_activity_invalid_new_email_message) }
    }

    override fun createInteractor() = ChangeEmailContract.Module.interactor()

    override fun createRouting() = ChangeEmailContract.Module.routing()

    /**
     * All four handlers subscribe to the same view.uiEvents, and their subscriptions are
     * registered through addSubscription.
     */
    override fun attachView(view: ChangeEmailContract.View) {
        super.attachView(view)
        addSubscription(onEmailFieldValueChange(view.uiEvents))
        addSubscription(onDialogButtonClicked(view.uiEvents))
        addSubscription(onPause(view.uiEvents))
        addSubscription(onResume(view.uiEvents))
    }
}
