/*
 * Maps a tier's icon code to a bundled drawable for both API Tier objects and TierData, then loads
 * it through an IResourceProvider. Both getTierIcon variants share the private lookup, so an
 * unknown code yields null instead of a drawable.
 */
package it.quanolio.shopping.ui.tiers

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.tiers.model.TierData
import it.quanolio.shopping.util.resource.IResourceProvider

@DrawableRes
fun Tier.getTierIconRes(): Int? = getTierIconRes(icon)

/**
 * Codes "I" to "V" pick tier icons 1 to 5. The match is exact, so "i" or " II" return null.
 */
@DrawableRes
private fun getTierIconRes(icon: String): Int? {
    return when (icon) {
        "I" -> R.drawable.ic_tier_1
        "II" -> R.drawable.ic_tier_2
        "III" -> R.drawable.ic_tier_3
        "IV" -> R.drawable.ic_tier_4
        "V" -> R.drawable.ic_tier_5
        else -> null
    }
}

fun TierData.getTierIcon(resourceProvider: IResourceProvider): Drawable? {
    return getTierIconRes(icon)?.let { resourceProvider.getDrawable(it) }
}

fun Tier.getTierIcon(resourceProvider: IResourceProvider): Drawable? {
    return getTierIconRes()?.let { resourceProvider.getDrawable(it) }
}

fun Guest.hasTier(): Boolean = tier != null
