/*
 * Turns an opening-hours JSON string, parsed by Gson into OpeningHours, into display text in three
 * shapes: a full Monday-to-Sunday list, a grouped list with bold day labels, and one line for
 * today. Day names and the closed word come from getString, and a null Day is shown as that closed
 * word. Each method parses its own JSON and keeps no state between calls.
 */
package it.quanolio.shopping.util.open_hours

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.gson.Gson
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.strategies.ui.shopopeninghours.Day
import it.quanolio.shopping.factory.strategies.ui.shopopeninghours.OpeningHours
import timber.log.Timber

class OpenHoursFormatter(
    private val gson: Gson,
    private val getString: IGetStringUseCase,
) : IOpenHoursFormatter {
    /**
     * Writes "open - close" for a day that has hours and the localized closed text otherwise.
     * hours() applies the same rule but returns a String for the grouped format.
     */
    private fun StringBuilder.appendHoursForWeekday(weekdayHours: Day?) {
        if (weekdayHours != null) {
            append(weekdayHours.open)
            append(" - ")
            append(weekdayHours.close)
        } else {
            append(getString(R.string.closed))
        }
    }

    /**
     * A null JSON gives an empty string without parsing. Every line ends in "\n", including
     * Sunday's, so the result looks like "Monday: 09:00 - 18:00\n...Sunday: closed\n".
     */
    override fun formatOpeningHours(json: String?): String {
        if (json == null) return ""

        val value = gson.fromJson(json, OpeningHours::class.java)
        val hours = StringBuilder()
        hours.apply {
            with(value) {
                append(getString(R.string.monday))
                append(": ")
                appendHoursForWeekday(mon)

                append("\n")
                append(getString(R.string.tuesday))
                append(": ")
                appendHoursForWeekday(tue)

                append("\n")
                append(getString(R.string.wednesday))
                append(": ")
                appendHoursForWeekday(wed)

                append("\n")
                append(getString(R.string.thursday))
                append(": ")
                appendHoursForWeekday(thu)

                append("\n")
                append(getString(R.string.friday))
                append(": ")
                appendHoursForWeekday(fri)

                append("\n")
                append(getString(R.string.saturday))
                append(": ")
                appendHoursForWeekday(sat)

                append("\n")
                append(getString(R.string.sunday))
                append(": ")
                appendHoursForWeekday(sun)

                append("\n")
            }
        }

        Timber.d(hours.toString())
        return hours.toString()
    }

    private fun hours(day: Day?): String {
        if (day == null) {
            return getString(R.string.closed)
        }
        return "${day.open} - ${day.close}"
    }

    /**
     * Each group pairs a list of day-name resources with one Day. A group of several days is
     * labelled "first - last", as in "Monday - Friday: 09:00 - 18:00". A null parse result gives
     * empty text.
     */
    override fun formatOpeningHoursGrouped(hoursJson: String): Spannable {
        val value = gson.fromJson(hoursJson, OpeningHours::class.java)
        val formatted =
            value?.getGroupedDays()?.joinToString(separator = "\n") {
                val dayName = getString(it.first.first())
                val dayGroupName = if (it.first.size > 1) {
                    "$dayName - ${getString(it.first.last())}"
                } else {
                    dayName
                }
                val hours = hours(it.second)
                "$dayGroupName: $hours"
            }.orEmpty()

        val lines = formatted.split("\n")

        val targetString = SpannableStringBuilder()
        // The length is read before appending, so each span is placed at absolute positions in the
        // builder. For "Monday: closed" at offset 0, indexOf(":") is 6, so the bold span covers 0
        // to 7, which is "Monday:".
        lines.forEach { line ->
            val currentIndex = targetString.length
            // Bold span covers the day part of the line up to and including the ":"
            val dayHoursIndex = currentIndex + line.indexOf(":") + 1
            targetString.append(line).append("\n")
            targetString.setSpan(StyleSpan(Typeface.BOLD), currentIndex, dayHoursIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // delete last \n if the string is not empty
        if (targetString.isNotEmpty()) {
            // Removes the "\n" that was appended after the final line.
            targetString.delete(targetString.length - 1, targetString.length)
        }
        return targetString
    }

    /**
     * Writes the Day from today() as "open - close", or the closed text when it is null, and then
     * adds a space and the localized today word.
     */
    override fun formatOpeningHoursToday(hoursJson: String): String {
        val value = gson.fromJson(hoursJson, OpeningHours::class.java)
        val hours = StringBuilder()
        with(value) {
            val today = today()
            if (today != null) {
                hours.append("${today.open} - ${today.close}")
            } else {
                hours.append(getString(R.string.closed))
            }
            hours.append(" ${getString(R.string.today)}")
        }
        return hours.toString()
    }
}
