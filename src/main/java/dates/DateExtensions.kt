/*
 * Every helper works on a fresh Calendar in the default time zone. addDays uses DAY_OF_YEAR, which
 * rolls over month and year ends: 31 December plus 1 gives 1 January of the next year.
 */
package dates

import java.util.Calendar
import java.util.Date

/**
 * Date helpers used by the films list: the calendar of a date, a date moved by whole days, and
 * whether two dates fall on the same calendar day (default time zone).
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

fun Date.addDays(days: Int): Date = toCalendar().apply { add(Calendar.DAY_OF_YEAR, days) }.time

fun Date.isSameDay(other: Date): Boolean {
    val first = toCalendar()
    val second = other.toCalendar()
    return first.get(Calendar.ERA) == second.get(Calendar.ERA) &&
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
