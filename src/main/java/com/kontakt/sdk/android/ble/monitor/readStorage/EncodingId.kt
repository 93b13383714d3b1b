/*
 * Fixed lengths: four for U32, two for U16 and Q9_7, one for U8.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

enum class EncodingId(val length: Int) {
    U32(4),
    U16(2),
    U8(1),
    Q9_7(2);
}
