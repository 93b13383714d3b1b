/*
 * Answers the rewards presenter's two questions, login state and whether to show the location
 * dialog, using auth and location-permission checkers injected by Koin.
 */
package it.quanolio.shopping.ui.rewards.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker
import it.quanolio.shopping.util.onboarding.OnboardingChecker

class RewardsInteractor : BaseRxInteractor(), RewardsContract.Interactor, KoinComponent {

    private val authFacade: IAuthFacadeAdapter by inject()
    private val locationPermissionsChecker: ILocationPermissionsChecker by inject()

    override fun isUserLoggedIn(): Boolean = authFacade.isLoggedIn

    /**
     * Returns true only when permission is missing and onboarding has not yet shown the location
     * request. Missing permission with the request already shown gives false.
     */
    override fun shouldShowLocationDialog(): Boolean {
        val hasPermission = locationPermissionsChecker.hasRequiredLocationPermissions()
        return !hasPermission && !OnboardingChecker.hasShownLocationRequest()
    }
}
