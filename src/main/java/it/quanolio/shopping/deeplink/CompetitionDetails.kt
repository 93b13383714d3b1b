/*
 * Parcelable deep-link target holding the numeric id parsed from a competition_id query parameter.
 */
package it.quanolio.shopping.deeplink

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class CompetitionDetails(override val id: Int) : DetailsScreenDestination
