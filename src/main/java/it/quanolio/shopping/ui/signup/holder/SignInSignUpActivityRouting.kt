package it.quanolio.shopping.ui.signup.holder

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.util.onboarding.OnboardingRouting

class SignInSignUpActivityRouting : BaseRxRouting<Activity>(),
    SignInSignUpActivityContract.Routing {

    override fun proceedToActivity(hasDemographicsAnswered: Boolean) {
        // With no attached activity nothing happens, so the navigation request is dropped
        // silently.
        relatedContext?.let {
            OnboardingRouting.proceedToActivity(it, hasDemographicsAnswered)
        }
    }

    override fun handleBackNavigation() {
        relatedContext?.finish()
    }
}
