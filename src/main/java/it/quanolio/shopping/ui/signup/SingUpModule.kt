/*
 * Koin module for the sign-up screens: it provides one shared manager and builds each
 * AuthViewModel from a passed AuthScreenType, with its three strategies taken from
 * AppStrategiesFactory.
 */
package it.quanolio.shopping.ui.signup

import org.koin.dsl.module
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.signup.auth.AuthViewModel
import it.quanolio.shopping.util.events.IEventsLogger

val signUpModule = module {

    // Declared single, so every screen that resolves it reads and writes the same entered values
    // and event stream.
    single<ISignInSignUpManager> { SignInSignUpManager() }

    //ViewModels
    factory { (authScreenType: AuthScreenType) ->
        AuthViewModel(
            authScreenType = authScreenType,
            authStrategy = get<AppStrategiesFactory>().authStrategy,
            signInConfig = get<AppStrategiesFactory>().signInScreenConfig,
            onboardingStrategy = get<AppStrategiesFactory>().onboardingStrategy,
            eventsLogger = get<IEventsLogger>(),
            organizationRepository = get<IOrganizationRepository>(),
            valuesRepository = get<IValuesRepository>()
        )
    }
}
