/*
 * Holds optional local alerting settings and copies them through an Android Parcel by hand. Each
 * nullable field is written as an int flag, 0 for absent and 1 for present, and the value follows
 * only when the flag is 1. The creator reads the same flags in the same order. writeToParcel and
 * createFromParcel must therefore change together. Nested probe settings delegate to their own
 * parcel code.
 */
package com.kontakt.sdk.android.common.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class LocalAlertingSettings(
    val alertSamples: Int?,
    val loggingFactor: Int?,
    val armingState: ArmingState?,
    val armingDelay: Int?,
    val deviceErrorSoundEnabled: Boolean?,
    val sensorErrorSoundEnabled: Boolean?,
    val temperatureProbes: TemperatureProbesSettings?,
    val humidityProbes: HumidityProbesSettings?
) : Parcelable {
    /**
     * Field order here is the wire format. For example, alertSamples = 5 with loggingFactor = null
     * writes 1, 5, 0, and the arming-state flag comes next.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (alertSamples == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(alertSamples)
        }
        if (loggingFactor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(loggingFactor)
        }
        if (armingState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its name, so renaming a constant breaks reading older data,
            // because valueOf throws on an unknown name.
            out.writeString(armingState.name)
        }
        if (armingDelay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(armingDelay)
        }
        if (deviceErrorSoundEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean takes two ints when present: true writes 1 then 1, false writes 1 then 0,
            // and null writes only 0.
            out.writeInt(if (deviceErrorSoundEnabled) 1 else 0)
        }
        if (sensorErrorSoundEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (sensorErrorSoundEnabled) 1 else 0)
        }
        if (temperatureProbes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested settings append their own fields right after the presence flag, so the
            // reader must hand the parcel to the matching creator at this exact point.
            temperatureProbes.writeToParcel(out, flags)
        }
        if (humidityProbes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            humidityProbes.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): kotlin.Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalAlertingSettings> = object : Parcelable.Creator<LocalAlertingSettings> {
            override fun createFromParcel(source: Parcel): LocalAlertingSettings {
                // Kotlin evaluates constructor arguments left to right, which keeps the reads in
                // write order. Each argument reads a flag, and only a non-zero flag reads the
                // value, so a null field consumes just one int.
                return LocalAlertingSettings(
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { ArmingState.valueOf(source.readString()!!) },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                    source.readInt().takeIf { it != 0 }?.let { TemperatureProbesSettings.CREATOR.createFromParcel(source) },
                    source.readInt().takeIf { it != 0 }?.let { parcelableCreator<HumidityProbesSettings>().createFromParcel(source) }
                )
            }
            override fun newArray(size: kotlin.Int): Array<LocalAlertingSettings?> {
                return arrayOfNulls<LocalAlertingSettings?>(size)
            }
        }
    }
}
