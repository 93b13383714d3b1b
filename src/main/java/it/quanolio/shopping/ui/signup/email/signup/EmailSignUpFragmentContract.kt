/*
 * Declares the pieces of the email sign-up step and how they connect. The view exposes the entered
 * values and shows one error per failed check. The interactor supplies the organization, checks
 * the email pattern and creates the guest. Module hands the interactor and routing to the screen.
 */
package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.ui.base.BaseModule
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

interface EmailSignUpFragmentContract {
    /**
     * Each show method targets one input check, so a presenter can report blank, invalid,
     * too-short or mismatched input separately.
     */
    interface View : ViperView {
        override fun getContext(): Context
        override fun getArgs(): Bundle
        val email: String
        val password: String
        val repeatPassword: String

        fun showPasswordBlankError()
        fun showPasswordLengthError()
        fun showRepeatPasswordBlankError()
        fun showPasswordsDontMatchError()

        fun showEmailBlankError()
        fun showEmailNotValidError()

        fun showErrorDialog(message: String)
        fun showLoading()
        fun hideLoading()
    }

    interface Interactor : com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor {
        override fun attach()
        override fun detach(force: Boolean)

        fun getOrganization(): Organization
        fun verifyEmailPatter(email: String?): Boolean
        /**
         * Emits the created guest, or an error, from the repository call.
         */
        fun createGuest(credentials: SignUpCredentials): Single<Guest>
    }


    interface Routing : ViperRxRouting<Activity> {
        override fun attach(attachTo: ContextHolder)
        override fun detach(force: Boolean)

        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor stored on the module when one is set; otherwise it builds a
             * new one on every call. The routing below follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: EmailSignUpFragmentInteractor()
            override fun routing(): Routing = routing ?: EmailSignUpFragmentRouting()
        }
    }
}
