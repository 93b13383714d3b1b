/*
 * Turns the presenter's routing requests into actions on the attached Activity: onward onboarding
 * navigation or closing the screen.
 */
package it.quanolio.shopping.ui.signup.holder

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.util.onboarding.OnboardingRouting

class SignInSignUpActivityRouting : BaseRxRouting<Activity>(),
    SignInSignUpActivityContract.Routing {

    override fun proceedToActivity(shouldStartDemographics: Boolean) {
        // Does nothing when no Activity is attached.
        relatedContext?.let {
            OnboardingRouting.proceedToActivity(it, shouldStartDemographics)
        }
    }

    override fun handleBackNavigation() {
        relatedContext?.finish()
    }
}
