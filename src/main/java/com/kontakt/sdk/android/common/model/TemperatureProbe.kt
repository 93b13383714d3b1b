/*
 * Holds alert thresholds and enable flags for one temperature probe, all nullable, and carries
 * them through an Android Parcel. writeToParcel and CREATOR share one layout: for each of the five
 * fields in declaration order, an int presence marker (0 for null, 1 for set), then the value,
 * with booleans stored as the int 1 or 0. isMatching compares two probes' settings, checking a
 * threshold only when its alert is enabled on the receiver.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

data class TemperatureProbe (
        val alertMinLevel: Double?,
        val alertMaxLevel: Double?,
        val alertMinEnabled: Boolean?,
        val alertMaxEnabled: Boolean?,
        val sensorEnabled: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureProbe> = object : Parcelable.Creator<TemperatureProbe> {
            // Reads must follow writeToParcel's field order exactly. Each marker is consumed
            // before its value, so a null field takes one int and a set field takes two slots.
            override fun createFromParcel(`in`: Parcel) = TemperatureProbe(
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )

            override fun newArray(size: Int): Array<TemperatureProbe?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * A null probe never matches. Otherwise all three flags must be equal, with null matching only
     * null.
     */
    fun isMatching(probe: TemperatureProbe?): Boolean {
        if (probe == null) {
            return false
        }

        // A null or false flag skips the level check. Levels are compared after truncation toward
        // zero, so 20.7 and 20.2 both give 20 and match, and -0.5 and 0.5 both give 0. Two null
        // levels also match.
        val ok0 = if (alertMinEnabled == true) alertMinLevel?.toInt() == probe.alertMinLevel?.toInt() else true
        val ok1 = if (alertMaxEnabled == true) alertMaxLevel?.toInt() == probe.alertMaxLevel?.toInt() else true

        return ok0 &&
                ok1 &&
                alertMinEnabled == probe.alertMinEnabled &&
                alertMaxEnabled == probe.alertMaxEnabled &&
                sensorEnabled == probe.sensorEnabled
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (alertMinLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(alertMinLevel)
        }
        if (alertMaxLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(alertMaxLevel)
        }
        if (alertMinEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (alertMinEnabled) 1 else 0)
        }
        if (alertMaxEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (alertMaxEnabled) 1 else 0)
        }
        if (sensorEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (sensorEnabled) 1 else 0)
        }
    }
}
