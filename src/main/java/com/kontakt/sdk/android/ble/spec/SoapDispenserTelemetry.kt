/*
 * Holds one decoded soap dispenser telemetry record and lets it be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must read and write the
 * fields in the same order, because a Parcel has no field names. Adding, removing or reordering a
 * field in one of them requires the same change in the other.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.EnumSet

data class SoapDispenserTelemetry(@Keep val serialNumber: Int,
                                  @Keep val charge: Int,
                                  @Keep val activationsInThousands: Int,
                                  val activationsExact: Int,
                                  @Keep val refillsInThirties: Int,
                                  @Keep val status: EnumSet<DispenserStatus>,
                                  @Keep val config: DispenserConfiguration,
                                  @Keep val dispenseBreakDurationS: Int,
                                  @Keep val distributorCode: Int) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<SoapDispenserTelemetry> = object : Parcelable.Creator<SoapDispenserTelemetry> {
            // Reads the nine values positionally in the order writeToParcel writes them: five
            // ints, then the status set, the configuration name and two more ints.
            override fun createFromParcel(source: Parcel) =
                    SoapDispenserTelemetry(
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readSerializable() as EnumSet<DispenserStatus>,
                            DispenserConfiguration.valueOf(source.readString()!!),
                            source.readInt(),
                            source.readInt())

            override fun newArray(size: Int) = kotlin.arrayOfNulls<SoapDispenserTelemetry?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(serialNumber)
        dest.writeInt(charge)
        dest.writeInt(activationsInThousands)
        dest.writeInt(activationsExact)
        dest.writeInt(refillsInThirties)
        dest.writeSerializable(status)
        // The name must match a DispenserConfiguration constant, or createFromParcel's valueOf
        // call will fail.
        dest.writeString(config.name)
        dest.writeInt(dispenseBreakDurationS)
        dest.writeInt(distributorCode)
    }
}
