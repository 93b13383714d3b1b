/*
 * A region matches when any of its placed beacons equals a found one by uuid, major and minor.
 * Null or empty beacons never match.
 */
package it.quanolio.shopping.monitoring

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.monitoring.beacon.BeaconModel

/**
 * A check-in region of the centre with the beacons placed in it (GET regions?include=beacons).
 */
data class Region(
    val id: Int,
    val name: String? = null,
    @SerializedName("active") val isActive: Boolean,
    val beacons: List<BeaconModel>? = null,
) {
    fun matchesAnyOf(found: List<BeaconModel>): Boolean =
        beacons.orEmpty().any { found.contains(it) }
}
