/*
 * Lists the navigation targets the home header can emit as a closed set, so a when over them must
 * cover every case.
 */
package it.quanolio.shopping.ui.home.header

import it.quanolio.shopping.api.model.organization.MessagingContact
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface HomeHeaderDestinations : ScreenDestination {
    object SignIn : HomeHeaderDestinations

    /**
     * The url defaults to null, so a Whatsapp target can be created without one.
     */
    data class Whatsapp(val url: String? = null) : HomeHeaderDestinations

    object Map : HomeHeaderDestinations

    object Parking : HomeHeaderDestinations

    object LoyaltyCard : HomeHeaderDestinations

    data class VisitUs(
        val items: List<CardConfig>
    ) : HomeHeaderDestinations

    data class WhatsappBottomSheet(
        val contacts: List<MessagingContact>
    ) : HomeHeaderDestinations
}
