/*
 * Parcelable set of auth entry modes; InContext also records the analytics screen it was opened
 * from.
 */
package it.quanolio.shopping.ui.signup.auth

import android.os.Parcelable
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

sealed interface AuthScreenType : Parcelable {
    @Parcelize
    object Welcome : AuthScreenType

    @Parcelize
    object Loyalty : AuthScreenType

    @Parcelize
    data class InContext(val openedFrom: AnalyticsEvent.ScreenEnum) : AuthScreenType
}
