/*
 * Sends the consent choices to the API on the IO scheduler. On success it stores the returned
 * guest locally, restarts tracking, and logs a newsletter event if the user opted in. On error
 * these steps are skipped and the error reaches the subscriber.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.consent.ConsentDialogResult
import it.quanolio.shopping.api.model.consent.ConsentResponse
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class UpdateConsentUseCase(
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val tracker: IAggregateTracker,
    private val eventLogger: IEventsLogger,
) : IUpdateConsentUseCase {
    override operator fun invoke(consentDialogResult: ConsentDialogResult): Single<ConsentResponse> =
        consumerApi.sendConsent(consentDialogResult)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { consentResponse ->
                guestRepository.setLocalGuest(consentResponse.guest)
                // Tracking is restarted only after the returned guest has been saved, so the
                // restart runs with the updated guest already in the repository.
                tracker.stopTracking()
                tracker.startTracking()

                // This reads the newsletter flag from the submitted dialog result, not from the
                // server's response.
                if (consentDialogResult.newsLetter) {
                    eventLogger.logSimpleEvent(AnalyticsEvent.TypeEnum.SUBSCRIBED_TO_NEWSLETTER)
                }
            }
}
