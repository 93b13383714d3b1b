/*
 * Turns opening-hours JSON into display text: a full listing, a grouped styled listing, or only
 * today's hours.
 */
package it.quanolio.shopping.util.open_hours

import android.text.Spannable

interface IOpenHoursFormatter {
    fun formatOpeningHours(json: String?): String

    fun formatOpeningHoursGrouped(hoursJson: String): Spannable

    fun formatOpeningHoursToday(hoursJson: String): String
}
