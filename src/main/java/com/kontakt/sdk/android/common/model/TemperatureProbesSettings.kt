/*
 * Groups the settings for up to three temperature probes and carries them through a Parcel. Each
 * slot is written as an int presence marker followed, when non-null, by that probe's own parcel
 * layout. createFromParcel reads the slots back in the same probe0, probe1, probe2 order.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

data class TemperatureProbesSettings(
        val probe0: TemperatureProbe?,
        val probe1: TemperatureProbe?,
        val probe2: TemperatureProbe?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureProbesSettings> =
                object : Parcelable.Creator<TemperatureProbesSettings> {
                    // Each marker must be read before its nested probe, because
                    // TemperatureProbe.CREATOR consumes exactly the values its writeToParcel
                    // produced. Reading out of order would misalign every later field.
                    override fun createFromParcel(`in`: Parcel) =
                            TemperatureProbesSettings(
                                    if (`in`.readInt() == 0) null else TemperatureProbe.CREATOR.createFromParcel(`in`),
                                    if (`in`.readInt() == 0) null else TemperatureProbe.CREATOR.createFromParcel(`in`),
                                    if (`in`.readInt() == 0) null else TemperatureProbe.CREATOR.createFromParcel(`in`)
                            )

                    override fun newArray(size: Int): Array<TemperatureProbesSettings?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (probe0 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            probe0.writeToParcel(out, flags)
        }
        if (probe1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            probe1.writeToParcel(out, flags)
        }
        if (probe2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            probe2.writeToParcel(out, flags)
        }
    }
}
