/*
 * Defines the change-email screen's contract for the Moviper VIPER setup: a closed set of screen
 * states, a view driven by state and error calls, an interactor that validates, submits, confirms
 * and stores, and back-handling routing. The module hands out interactor and routing instances.
 */
package it.quanolio.shopping.ui.change_email

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import android.app.Activity
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.model.RequestChangeEmail
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.more.settings.update.UpdateView

interface ChangeEmailContract {

    sealed class ChangeEmailState {

        object Success : ChangeEmailState()

        object Loading : ChangeEmailState()

        data class InitialError(val error: Throwable) : ChangeEmailState()

        data class EnterCode(val email: String) : ChangeEmailState()

        /**
         * Unlike the other error states, this one keeps the email and the previously entered code
         * along with the error.
         */
        data class CodeError(
                val error: Throwable,
                val email: String,
                val prevCode: String
        ) : ChangeEmailState()

        data class NetworkError(val error: Throwable) : ChangeEmailState()

    }

    interface View : UpdateView {

        /**
         * A PublishSubject gives subscribers only the events emitted after they subscribe.
         */
        val uiEvents: PublishSubject<UiEvent>

        fun showValidationError(messageRes: Int)

        fun showLoading()

        fun hideLoading()

        /**
         * Here NetworkError is the imported API error type. The nested
         * ChangeEmailState.NetworkError is only in scope inside ChangeEmailState.
         */
        fun showInitialError(error: NetworkError)

        fun showFinalError(error: NetworkError)

        fun clearError()

        fun clearEmail()

        fun setState(state: ChangeEmailState)

    }

    interface Interactor : ViperRxInteractor {

        fun getCurrentEmail(): String?

        fun changeEmail(requestChangeEmail: RequestChangeEmail): Single<Unit>

        fun confirmEmailChange(requestChangeEmail: RequestChangeEmail): Single<Guest>

        fun saveGuest(guest: Guest)

        fun verifyEmail(email: String): Boolean

        fun logScreenStart()

        fun logScreenStopped()

    }

    interface Routing : BackHandlingRouting<Activity>

    class Module {

        // Falls back to the default implementations when none has been set.
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * While no interactor is set, each call builds a new default instance.
             */
            override fun interactor(): Interactor = interactor ?: ChangeEmailInteractor()
            override fun routing(): Routing = routing ?: ChangeEmailRouting()
        }

    }
}
