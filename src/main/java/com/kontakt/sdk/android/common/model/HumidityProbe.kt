package com.kontakt.sdk.android.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HumidityProbe(
    val alertMinLevel: Double?,
    val alertMaxLevel: Double?,
    val alertMinEnabled: Boolean?,
    val alertMaxEnabled: Boolean?,
    val sensorEnabled: Boolean?
) : Parcelable {

    /**
     * Checks if @param [humidityProbe] matches this one
     * Matching is done comparing specific config properties depending on [alertMinEnabled], [alertMaxEnabled] plus [sensorEnabled]
     *
     * @return true if matches, false otherwise
     */
    fun isMatching(humidityProbe: HumidityProbe?): Boolean {
        if (humidityProbe == null) return false

        // A disabled or null alert flag skips that level check.
        val alertMinLevelMatch = if (alertMinEnabled == true) {
            // Levels are truncated toward zero before comparing, so 20.3 and 20.9 match; two null
            // levels also match.
            alertMinLevel?.toInt() == humidityProbe.alertMinLevel?.toInt()
        } else true
        val alertMaxLevelMatch = if (alertMaxEnabled == true) {
            alertMaxLevel?.toInt() == humidityProbe.alertMaxLevel?.toInt()
        } else true

        // Flags compare by plain equality, so null and false count as different.
        val match = alertMinLevelMatch &&
            alertMaxLevelMatch &&
            alertMinEnabled == humidityProbe.alertMinEnabled &&
            alertMaxEnabled == humidityProbe.alertMaxEnabled &&
            sensorEnabled == humidityProbe.sensorEnabled

        return match
    }
}
