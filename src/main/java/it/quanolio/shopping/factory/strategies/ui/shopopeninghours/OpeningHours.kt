/*
 * Stores optional hours for each weekday. They can be read back as runs of consecutive days with
 * identical hours, starting from Monday, or as the entry for the device's current day.
 */
package it.quanolio.shopping.factory.strategies.ui.shopopeninghours

import it.quanolio.shopping.R
import java.util.Calendar

data class OpeningHours(
    val mon: Day? = null,
    val tue: Day? = null,
    val wed: Day? = null,
    val thu: Day? = null,
    val fri: Day? = null,
    val sat: Day? = null,
    val sun: Day? = null,
) {
    /**
     * Pairs each day's string resource id with its hours, in Monday-to-Sunday order.
     */
    private val week: List<Pair<Int, Day?>> get() = listOf(
        R.string.weekday_monday to mon,
        R.string.weekday_tuesday to tue,
        R.string.weekday_wednesday to wed,
        R.string.weekday_thursday to thu,
        R.string.weekday_friday to fri,
        R.string.weekday_saturday to sat,
        R.string.weekday_sunday to sun,
    )

    // Consecutive weekdays with equal hours are merged into one entry
    fun getGroupedDays(): List<Pair<MutableList<Int>, Day?>> {
        val grouped = mutableListOf<Pair<MutableList<Int>, Day?>>()

        for (day in week) {
            // Comparison uses data-class equality on Day, so null days merge too; for example,
            // with sat and sun both null, one group holds both ids.
            if (
                grouped.isEmpty() ||
                grouped.last().second != day.second
            ) {
                grouped += mutableListOf(day.first) to day.second
            } else {
                // Extends the last group's mutable id list in place.
                grouped.last().first += day.first
            }
        }

        return grouped
    }

    /**
     * Maps Calendar's Sunday-first constants to the fields, using the default time zone and
     * locale.
     */
    fun today() = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> sun
        Calendar.MONDAY -> mon
        Calendar.TUESDAY -> tue
        Calendar.WEDNESDAY -> wed
        Calendar.THURSDAY -> thu
        Calendar.FRIDAY -> fri
        Calendar.SATURDAY -> sat
        else -> error("Unexpected value: ${Calendar.getInstance().get(Calendar.DAY_OF_WEEK)}")
    }
}
