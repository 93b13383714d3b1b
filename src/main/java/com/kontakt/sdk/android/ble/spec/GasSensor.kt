/*
 * Pairs a gas type with a reading and makes it Parcelable; the type is written as its enum name
 * and restored with valueOf.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class GasSensor(
        val gasType: GasType,
        val ppm: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gasType.name)
        out.writeInt(ppm)
    }

    class Creator : Parcelable.Creator<GasSensor> {
        override fun newArray(size: Int): Array<GasSensor?> = arrayOfNulls(size)

        /**
         * valueOf throws if the parceled name matches no GasType constant.
         */
        override fun createFromParcel(parcel: Parcel) = GasSensor(GasType.valueOf(parcel.readString()), parcel.readInt())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GasSensor> = Creator()

        @JvmStatic
        fun newInstance(code: Int, ppm: Int): GasSensor {
            // Codes 1 to 8 select specific gas types; any other code, such as 0 or 9, falls back
            // to GENERIC.
            return GasSensor(when(code) {
                1 -> GasType.CARBON_MONOXIDE
                2 -> GasType.ETHANOL
                3 -> GasType.VOLATILE_ORGANIC_COMPOUNDS
                4 -> GasType.PM_1
                5 -> GasType.PM_2_5
                6 -> GasType.PM_10
                7 -> GasType.CARBON_DIOXIDE
                8 -> GasType.GAS_RESISTANCE
                else -> GasType.GENERIC
            }, ppm)
        }
    }
}
