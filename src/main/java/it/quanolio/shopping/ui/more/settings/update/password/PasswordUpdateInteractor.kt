/*
 * Does the password screen's non-UI work. It sends the new password to the API as a single-entry
 * property map, logs a saved-profile event and checks both fields.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PasswordUpdateInteractor : BaseRxInteractor(), PasswordUpdateContract.Interactor, KoinComponent {

    private val api by inject<IQuanolioApi>()

    override fun updatePassword(newPassword: String): Single<Guest> {
        return api.updateGuestProperties(mapOf("password" to newPassword))
    }

    override fun logSavedPassword() = Events.savedProfile("password")

    override fun isPasswordValid(password: String?): Boolean {
        // Example: null fails, eight spaces fail as blank, and "abc" fails as shorter than 8.
        return password != null && password.isNotBlank() && password.length >= 8
    }

    override fun isPasswordRepeatValid(password: String?, passwordRepeat: String?): Boolean {
        // Two nulls count as a match, and the repeat gets no length check of its own.
        return passwordRepeat == password
    }
}
