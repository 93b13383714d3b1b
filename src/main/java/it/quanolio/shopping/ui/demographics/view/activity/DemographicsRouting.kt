/*
 * Handles the demographics screen's two exits: continuing through the onboarding routing with the
 * attached activity, or logging out through the auth facade taken from Koin.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.util.onboarding.OnboardingRouting

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DemographicsRouting : BaseRxRouting<Activity>(), DemographicsContract.Routing, KoinComponent {

    override fun proceedToActivity() {
        // If no activity is attached, relatedContext is null and nothing happens.
        relatedContext?.let(OnboardingRouting::proceedToActivity)
    }

    override fun logOut() {
        get<IAuthFacadeAdapter>().logOutAndRestart()
    }
}
