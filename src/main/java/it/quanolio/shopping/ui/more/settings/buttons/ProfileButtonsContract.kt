/*
 * Defines the VIPER pieces of the profile buttons screen. The View emits ProfileButtonsUiEvent
 * items through uiEvents and shows the loading state, dialogs and toasts. The Interactor exposes
 * profile data, logging, archive requests, sign-out and deletion, using Rx types for the
 * asynchronous calls. Routing opens other screens from an Activity. Module supplies the interactor
 * and routing instances.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.mateuszkoslacz.moviper.iface.view.ViperView

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.more.settings.UpdateToastView

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface ProfileButtonsContract {
    /**
     * Extending UpdateToastView lets an implementation inherit showUpdateToast from
     * ToastViperFragment.
     */
    interface View: ViperView, UpdateToastView {
        /**
         * Redeclared with non-null Context and Bundle return types.
         */
        override fun getContext(): Context
        override fun getArgs(): Bundle
        val uiEvents: Observable<ProfileButtonsUiEvent>

        fun showLoading()
        fun hideLoading()
        fun showError(message: String)
        fun showRequestArchiveReqCompletedDialog()
        fun showRequestArchiveAutomaticallyDialog()
        fun showRequestArchiveViaEmailDialog()
        fun showProfileDeleteConfirmationDialog()
        fun showReqArchiveErrorDialog()
        fun showSigningOutDialog()
        fun setupOptionButtons(email: String)
        fun showProfileDeleteDialog(deletionString: String)
        fun setProfileDeleteDialogButtonState(isEnabled: Boolean)
    }
    interface Interactor: ViperRxInteractor {
        val profileDeleteDialogMessageRemote: Single<String>
        val confirmationString: String
        val orgName: String
        val userEmail: String?
        val shouldLoadDeletionText: Boolean
        val dataArchiveRequestMode: RequestDataArchiveMode

        fun logRequestArchiveClicked()
        fun logDeleteProfileClicked()
        fun logRequestArchiveSend()
        /**
         * Single<Unit> carries only success or failure, and deleteProfile's Completable does the
         * same without a value.
         */
        fun requestAutoProfileArchive(): Single<Unit>

        fun signOut()

        fun deleteProfile(): Completable
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun isContextAttached(): Boolean

        /**
         * The return type is nullable, so callers must handle an Activity that is not there.
         */
        override fun getRelatedContext(): Activity?

        fun goToChangePassword()

        fun goToChangeEmail()

        fun goToDataSharing()

        fun goToRequestArchive(orgName: String)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule if one is set; otherwise it
             * creates a new ProfileButtonsInteractor on each call, since the new one is not
             * stored.
             */
            override fun interactor(): Interactor = interactor ?: ProfileButtonsInteractor()

            /**
             * Works the same way as interactor(), falling back to a new ProfileButtonsRouting on
             * each call.
             */
            override fun routing(): Routing = routing ?: ProfileButtonsRouting()
        }
    }
}
