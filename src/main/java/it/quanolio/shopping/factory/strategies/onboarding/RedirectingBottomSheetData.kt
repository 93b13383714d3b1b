package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Data for a bottom sheet dialog used when shops are [OnboardingFollowShops]
 */
@StabilityInferred(parameters = 1)
data class RedirectingBottomSheetData(
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int,
    @StringRes val buttonRes: Int,
    @IdRes val targetTab: Int
) : BottomSheetData
