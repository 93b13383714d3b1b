/*
 * Runs one request per call. Nothing happens unless the guest is signed in; otherwise the sign-up
 * action is posted on an IO thread and its answer is handled in the subscribeSafe callback. The
 * returned guest replaces the local one on every answer, while logging, cache expiry and the sound
 * depend on a positive amount.
 */
package it.quanolio.shopping.domain.action

import android.content.Context
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.play
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe

/**
 * Claims the sign-up action for a signed-in guest. The server answers with the points earned
 * (none once already claimed); earned points update the guest and play the earn sound.
 */
class SignUpActionUseCase(
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val eventLogger: IEventsLogger,
    private val cacheCleaner: ICacheCleaner,
    private val authFacadeAdapter: IAuthFacadeAdapter,
) : ISignUpActionUseCase {
    override operator fun invoke(context: Context) {
        // Guests not signed in return here with no request made.
        if (!authFacadeAdapter.isLoggedIn) return
        // No observeOn follows, so the callback runs on the thread the response arrives on, not
        // the main thread.
        consumerApi.signUpAction()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { data ->
                guestRepository.setLocalGuest(data.guest)
                // An amount of 0 still stores the guest; an amount of 50 logs 50 points with the
                // new balance.
                if (data.amount > 0) {
                    eventLogger.logEarnedPoints(
                        points = data.amount,
                        balance = data.guest.balance,
                        type = AnalyticsEvent.EarnedPointsType.SIGNUP,
                    )
                    cacheCleaner.expireRowsAndRewardsCache()
                    // ?. skips the sound when no earnPoints clip is set.
                    AppStrategiesFactory.getInstance().soundStrategy.earnPoints?.play(context)
                }
            }
    }
}
