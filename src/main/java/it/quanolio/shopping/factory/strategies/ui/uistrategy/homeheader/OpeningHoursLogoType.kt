/*
 * Models the opening-hours logo as portrait, landscape or absent, each with a drawable id or none.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader

import androidx.annotation.DrawableRes

sealed class OpeningHoursLogoType {
    data class PortraitLogo(@DrawableRes override val logoRes: Int) : OpeningHoursLogoType()
    data class LandscapeLogo(@DrawableRes override val logoRes: Int) : OpeningHoursLogoType()
    object NoLogo : OpeningHoursLogoType()

    /**
     * Both subclasses with an id override this, so only NoLogo reaches this getter and gets null.
     */
    open val logoRes: Int? get() = when (this) {
        is PortraitLogo -> logoRes
        is LandscapeLogo -> logoRes
        is NoLogo -> null
    }
}
