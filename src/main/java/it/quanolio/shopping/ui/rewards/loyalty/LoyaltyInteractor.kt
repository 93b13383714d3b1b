/*
 * Backs the loyalty screen with feature flags, analytics logging and the sign-up action. Its
 * logger, guest repository and sign-up use case are injected lazily by Koin on first access.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.content.Context

import it.quanolio.shopping.domain.action.ISignUpActionUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class LoyaltyInteractor : BaseRxInteractor(), LoyaltyContract.Interactor, KoinComponent {
    private val eventsFacadeLogger: IEventsLogger by inject()
    private val guestRepository: IGuestRepository by inject()

    private val signUpAction: ISignUpActionUseCase by inject()

    /**
     * These two flags are read once, when the interactor is built, so later changes in the factory
     * are not seen. shouldShowWallet, by contrast, reads the factory on every call. supportLoyalty
     * is true only when newLoyalty is false.
     */
    private val pointsEnabled = AppStrategiesFactory.getInstance().isPointsEnabled
    private val supportLoyalty = !AppStrategiesFactory.getInstance().newLoyalty

    override fun areTiersEnabled(): Boolean {
        // False both when no local guest is stored and when the stored guest has no tier.
        return guestRepository.getLocalGuest()?.tier != null
    }

    override fun shouldShowWallet(): Boolean {
        return AppStrategiesFactory.getInstance().shouldShowWallet
    }

    override fun isPointsEnabled() = pointsEnabled

    override fun isSupportLoyalty() = supportLoyalty

    /**
     * Each log method forwards the screen it is given to the events logger unchanged.
     */
    override fun logStarted(screen: AnalyticsEvent.ScreenEnum) {
        eventsFacadeLogger.logScreenStarted(screen)
    }

    override fun logStopped(screen: AnalyticsEvent.ScreenEnum) {
        eventsFacadeLogger.logScreenStopped(screen)
    }

    override fun logSearchClick(screen: AnalyticsEvent.ScreenEnum) {
        eventsFacadeLogger.logSearchClicked(screen)
    }

    override fun attemptFirstLoginAction(context: Context) {
        signUpAction.invoke(context)
    }
}
