/*
 * Supplies the current time as a Calendar through one read-only property.
 */
package it.quanolio.shopping.util

import java.util.Calendar

interface ITimeProvider {
    val currentTime: Calendar
}
