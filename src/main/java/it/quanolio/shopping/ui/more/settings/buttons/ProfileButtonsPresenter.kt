/*
 * Turns the profile settings screen's UI events into navigation, dialogs and interactor calls.
 * When a view attaches, the presenter subscribes to that view's single uiEvents stream once per
 * event type and registers each subscription with addSubscription. Simple taps go straight to the
 * routing. Profile deletion runs as a chain: the tap may fetch remote text before the dialog
 * opens, typed text enables the dialog button only when it matches, and the confirmed event
 * deletes the profile in the background. Archive requests branch on the interactor's mode into an
 * email dialog or an automatic request.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.equalsIgnoreMarks
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileButtonsPresenter :
    BaseRxPresenter<ProfileButtonsContract.View, ProfileButtonsContract.Interactor, ProfileButtonsContract.Routing>(),
    ViperPresenter<ProfileButtonsContract.View> {

    override fun attachView(view: ProfileButtonsContract.View?) {
        super.attachView(view)
        // A null view gets no subscriptions, but super.attachView has already run with it.
        view ?: return

        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.ChangePasswordClicked>()
                .subscribeSafe { routing.goToChangePassword() },
        )

        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.DeleteProfileClicked>()
                .subscribeSafe { handleDeleteTap() },
        )
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.DeleteProfileConfirmed>()
                .subscribeSafe { deleteProfile() },
        )
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.DataSharingClicked>()
                .subscribeSafe { routing.goToDataSharing() },
        )
        // Runs on every text change, so the delete button follows the latest input; it is enabled
        // only while equalsIgnoreMarks matches the typed value against the interactor's
        // confirmation string.
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.ConfirmationTextChanged>()
                .subscribeSafe { event ->
                    view.setProfileDeleteDialogButtonState(
                        event.value.equalsIgnoreMarks(interactor.confirmationString),
                    )
                },
        )
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.SignOutClicked>()
                .subscribeSafe {
                    view.showSigningOutDialog()
                    interactor.signOut()
                },
        )
        // The mode is read from the interactor on each tap, so a mode that changes between taps
        // takes effect on the next one; the click is logged before the branch runs.
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.RequestArchiveClicked>()
                .map { interactor.dataArchiveRequestMode }
                .subscribeSafe { mode ->
                    interactor.logRequestArchiveClicked()

                    when (mode) {
                        RequestDataArchiveMode.MAIL -> requestDataArchiveViaEmail()
                        RequestDataArchiveMode.AUTO -> automaticallyRequestDataArchive()
                    }
                },
        )
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.RequestEmailArchiveConfirmed>()
                .subscribeSafe {
                    interactor.logRequestArchiveSend()
                    routing.goToRequestArchive(interactor.orgName)
                },
        )
        addSubscription(
            view.uiEvents.ofType<ProfileButtonsUiEvent.ChangeEmailClicked>()
                .subscribeSafe { routing.goToChangeEmail() },
        )

        // These two helpers build their subscriptions elsewhere and return them, so they are added
        // here to share the lifetime of the inline ones.
        addSubscription(onViewCreate(view.uiEvents))
        addSubscription(onRequestAutoArchiveConfirmed(view.uiEvents))
    }

    override fun createInteractor(): ProfileButtonsContract.Interactor {
        return ProfileButtonsContract.Module.interactor()
    }

    override fun createRouting(): ProfileButtonsContract.Routing {
        return ProfileButtonsContract.Module.routing()
    }

    private fun automaticallyRequestDataArchive() {
        view?.showRequestArchiveAutomaticallyDialog()
    }

    private fun requestDataArchiveViaEmail() {
        view?.showRequestArchiveViaEmailDialog()
    }

    /**
     * The request runs on the io scheduler and reports on the main thread. On success the loading
     * indicator hides and a completion dialog shows. On failure the error goes through
     * getNetworkError and its message is shown.
     */
    private fun deleteProfile() {
        view?.showLoading()
        interactor.deleteProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                {
                    view?.hideLoading()
                    view?.showProfileDeleteConfirmationDialog()
                },
                { e ->
                    view?.hideLoading()
                    view?.showError(e.getNetworkError().message)
                },
            )
    }

    private fun handleDeleteTap() {
        interactor.logDeleteProfileClicked()
        // When no deletion text needs loading, the dialog opens at once with only the local
        // prompt. Otherwise the remote text is fetched first, with the loading indicator covering
        // the fetch.
        val shouldLoadText = interactor.shouldLoadDeletionText
        if (!shouldLoadText) {
            showConfirmDeleteDialog()
        } else {
            view?.showLoading()
            addSubscription(
                interactor.profileDeleteDialogMessageRemote
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeSafe(
                        {
                            view?.hideLoading()
                            showConfirmDeleteDialog(remoteText = it)
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e.getNetworkError().message)
                        },
                    ),
            )
        }
    }

    // Each confirmation emits Loading first, then Success or Error.
    private fun onRequestAutoArchiveConfirmed(
        events: Observable<ProfileButtonsUiEvent>,
    ): Disposable {
        // flatMap starts one request per confirmation. startWith puts Loading ahead of the result,
        // and onErrorReturn turns a failure into an Error state, so an error does not end the
        // outer stream and later taps still work.
        return events.ofType<ProfileButtonsUiEvent.RequestAutoArchiveConfirmed>()
            .flatMap {
                interactor.requestAutoProfileArchive().toObservable()
                    .subscribeOn(Schedulers.io())
                    .map<ProfileButtonsState> { ProfileButtonsState.Success }
                    .startWith(ProfileButtonsState.Loading)
                    .onErrorReturn { ProfileButtonsState.Error(it) }
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeSafe { state ->
                when (state) {
                    ProfileButtonsState.Success -> {
                        view?.showRequestArchiveReqCompletedDialog()
                        view?.hideLoading()
                    }

                    ProfileButtonsState.Loading -> view?.showLoading()

                    is ProfileButtonsState.Error -> {
                        view?.showReqArchiveErrorDialog()
                        view?.hideLoading()
                    }
                }
            }
    }

    /**
     * The option buttons are set up when the view reports it was created; a null email is passed
     * as an empty string.
     */
    private fun onViewCreate(events: Observable<ProfileButtonsUiEvent>): Disposable {
        return events.ofType<ProfileButtonsUiEvent.OnViewCreated>()
            .subscribeSafe {
                view?.setupOptionButtons(
                    email = interactor.userEmail.orEmpty(),
                )
            }
    }

    // Joins the optional remote text with the localized confirmation prompt.
    private fun showConfirmDeleteDialog(remoteText: String? = null) {
        // The confirmation-code string is formatted with the localized confirmation word as its
        // argument.
        val confirmMessage = L10n(R.string.profile_delete_confirmation_code, L10n(R.string.profile_delete_confirmation_word))
        // listOfNotNull drops a missing remote text. With remote text "A" and prompt "B" the
        // dialog shows "A\n\nB"; with no remote text it shows just "B".
        val text = listOfNotNull(remoteText, confirmMessage).joinToString("\n\n")
        view?.showProfileDeleteDialog(text)
        // The button starts disabled until the ConfirmationTextChanged handler sees matching text.
        view?.setProfileDeleteDialogButtonState(false)
    }
}
