/*
 * Serves the profile header's guest data, read from the locally stored guest through the injected
 * repository. Every getter except isPointsEnabled re-reads that guest on each access, so values
 * follow later repository changes rather than a snapshot. The presenter uses these values, and the
 * interactor logs the tier-card click.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Maybe
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.onboarding.OnboardingChecker

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileInfoInteractor : BaseRxInteractor(), ProfileInfoContract.Interactor, KoinComponent {

    private val eventLogger: IEventsLogger by inject()
    private val guestRepository: IGuestRepository by inject()
    /**
     * Read once at construction, so a later change in the strategies factory is not seen by this
     * instance.
     */
    override val isPointsEnabled: Boolean = AppStrategiesFactory.getInstance().isPointsEnabled

    private val guest: Guest?
        get() = guestRepository.getLocalGuest()

    /**
     * fromCallable defers the read until subscription, and a null guest or blank-string name
     * yields an empty Maybe instead of emitting "".
     */
    override val firstName: Maybe<String>
        get() = Single.fromCallable { guest?.firstName.orEmpty() }
            .filter(String::isNotEmpty)

    override val profilePictureUrl: String?
        get() = guestRepository.getLocalGuest()?.profileImageUrl

    override val tier: Tier?
        get() = guest?.tier

    /**
     * True only when a local guest exists and has a tier; a missing guest counts as tiers
     * disabled.
     */
    override fun areTiersEnabled(): Boolean = guest?.tier != null

    override fun logTierInfoCardOpenClick() {
        eventLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_OPEN_TIER_INFO_CARD)
    }

    override fun shouldStartOnBoardingTour() = OnboardingChecker.shouldStartOnboardingTour()
}
