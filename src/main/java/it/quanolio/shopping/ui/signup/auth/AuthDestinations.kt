/*
 * Defines the screens and dialogs the auth flow can navigate to as a sealed ScreenDestination
 * hierarchy, so a when over it can be exhaustive; data classes carry the values their target
 * needs.
 */
package it.quanolio.shopping.ui.signup.auth

import it.quanolio.shopping.api.model.consent.ConsentDialogInfo
import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.factory.strategies.auth.CustomAuth
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface AuthDestinations : ScreenDestination{

    object EmailSignUp : AuthDestinations
    object EmailSignIn : AuthDestinations

    object EmailBottomSheet : AuthDestinations
    object FollowCategories : AuthDestinations
    data class CustomDestination(val customAuth: CustomAuth) : AuthDestinations
    /**
     * Pairs the chosen AuthMethod with consent dialog info, which may be null.
     */
    data class TermsDialog(val method: AuthMethod, val info: ConsentDialogInfo?) : AuthDestinations
    data class MainDestination(val startingTab: Int) : AuthDestinations

}
