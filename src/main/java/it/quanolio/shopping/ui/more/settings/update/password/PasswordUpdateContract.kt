/*
 * Defines the pieces of the password change screen. The view sends field events through a subject,
 * and it shows, hides or clears field errors and inputs. The interactor checks the input, submits
 * the new password and records the save. The routing handles back navigation, and the nested
 * module supplies the interactor and routing instances.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import android.app.Activity
import io.reactivex.Single
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.more.settings.update.UpdateView

interface PasswordUpdateContract {

    interface View : UpdateView {

        val uiEvents: io.reactivex.subjects.PublishSubject<PasswordUiEvent>

        fun showInputError(fieldKey: PasswordFieldKey)
        fun hideInputError(fieldKey: PasswordFieldKey)
        fun clearInputFields();
    }

    interface Interactor : ViperRxInteractor {

        fun updatePassword(newPassword: String): Single<Guest>
        fun isPasswordValid(password: String?): Boolean
        /**
         * Takes both values so the repeat can be compared with the current password.
         */
        fun isPasswordRepeatValid(password: String?, passwordRepeat: String?): Boolean
        fun logSavedPassword()
    }

    interface Routing : BackHandlingRouting<Activity>

    class Module {
        // Uses the configured instances when set, otherwise the default implementations
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor() = Module.interactor ?: PasswordUpdateInteractor()
            override fun routing() = Module.routing ?: PasswordUpdateRouting()
        }
    }
}
