package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import android.content.Context
import android.os.Bundle

import contracts.ContractView

import interactors.ViperInteractor

import io.reactivex.b_2
import io.reactivex.n_2
import io.reactivex.w_2

import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.more.settings.UpdateToastView

import routers.ViperRouting

/**
 * Contract for the profile buttons screen, covering the view, interactor and routing, with Module
 * supplying the defaults.
 */
interface ProfileButtonsContract {
    /**
     * The view also shows update toasts, so it takes part in the UpdateToastView flow.
     */
    interface View: ContractView, UpdateToastView {
        override val context: Context
        val args: Bundle
        val uiEvents: n_2<ProfileButtonsUiEvent>

        fun showLoading()
        fun hideLoading()
        fun showError(message: String)
        fun showRequestArchiveReqCompletedDialog()
        fun showRequestArchiveAutomaticallyDialog()
        fun showRequestArchiveViaEmailDialog()
        fun showProfileDeleteConfirmationDialog()
        fun showReqArchiveErrorDialog()
        fun showSigningOutDialog()
        fun setupOptionButtons(confirmationData: String)
        fun showProfileDeleteDialog(deletionString: String)
        fun setProfileDeleteDialogButtonState(isEnabled: Boolean)
    }
    interface Interactor: ViperInteractor {
        val profileDeleteDialogMessageRemote: w_2<String>
        val confirmationString: String
        val orgName: String
        val userEmail: String
        val shouldLoadDeletionText: Boolean
        val dataArchiveRequestMode: RequestDataArchiveMode

        fun logRequestArchiveClicked()
        fun logDeleteProfileClicked()
        fun logRequestArchiveSend()
        fun requestAutoProfileArchive(): w_2<Unit>

        fun signOut()

        fun deleteProfile(): b_2
    }

    interface Routing : ViperRouting<Activity> {
        val isContextAttached: Boolean

        val relatedContext: Context?

        fun goToChangePassword()

        fun goToChangeEmail()

        fun goToDataSharing()

        fun goToRequestArchive(userEmail: String)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already set on BaseModule if there is one. Otherwise each
             * call creates a new ProfileButtonsInteractor, and routing() works the same way.
             */
            override fun interactor(): Interactor = interactor ?: ProfileButtonsInteractor()

            override fun routing(): Routing = routing ?: ProfileButtonsRouting()
        }
    }
}
