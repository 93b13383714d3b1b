/*
 * Supplies the current time as a fresh default-zone Calendar on every read.
 */
package it.quanolio.shopping.util

import java.util.Calendar

class TimeProvider : ITimeProvider {
    override val currentTime: Calendar
        get() = Calendar.getInstance()
}
