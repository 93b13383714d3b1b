/*
 * Provides the presenter's email-change operations: a request call and a confirm call through
 * ConsumerApi, a local format check on an email, reading and storing the locally held guest, and
 * start/stop screen logging. The repository, API and logger are obtained from Koin lazily, when
 * each is first used.
 */
package it.quanolio.shopping.ui.change_email

import android.util.Patterns
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.RequestChangeEmail
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

@StabilityInferred(parameters = 0)
class ChangeEmailInteractor : BaseRxInteractor(), ChangeEmailContract.Interactor, KoinComponent {

    private val guestRepo: IGuestRepository by inject()
    private val consumerApi: ConsumerApi by inject()
    private val logger: IEventsLogger by inject()

    /**
     * The Single<Unit> only signals whether the request call succeeded or failed.
     */
    override fun changeEmail(data: RequestChangeEmail): Single<Unit> {
        return consumerApi.requestEmailChange(data)
    }

    /**
     * Returns the guest as sent back by the API. Storing it locally is a separate step through
     * saveGuest.
     */
    override fun confirmEmailChange(data: RequestChangeEmail): Single<Guest> {
        return consumerApi.confirmEmailChange(data)
    }

    override fun verifyEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun getCurrentEmail(): String {
        // If there is no stored guest, or its email is null, this returns an empty string rather
        // than null.
        return guestRepo.getLocalGuest()?.email ?: ""
    }

    override fun saveGuest(guest: Guest) {
        guestRepo.setLocalGuest(guest)
    }

    override fun logScreenStart() {
        logger.logScreenStarted(AnalyticsEvent.ScreenEnum.CHANGE_EMAIL)
    }

    override fun logScreenStopped() {
        logger.logScreenStopped(AnalyticsEvent.ScreenEnum.CHANGE_EMAIL)
    }
}
