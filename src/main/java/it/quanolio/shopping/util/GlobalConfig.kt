package it.quanolio.shopping.util

import android.os.Build

object GlobalConfig {
    /**
     * True when running on the JVM test runner (Robolectric) rather than on a device.
     */
    @JvmStatic
    fun isInUnitTest(): Boolean = Build.FINGERPRINT == "robolectric"
}
