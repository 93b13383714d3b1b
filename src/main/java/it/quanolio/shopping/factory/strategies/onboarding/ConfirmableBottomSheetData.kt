package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Data for a bottom sheet dialog used when shops are [OnboardingFollowCategories]
 */
@StabilityInferred(parameters = 1)
data class ConfirmableBottomSheetData(
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int
) : BottomSheetData
