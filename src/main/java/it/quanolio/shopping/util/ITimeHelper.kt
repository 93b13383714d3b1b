/*
 * Declares calendar helpers for day and week boundaries, each returning a Calendar computed from a
 * given date or today.
 */
package it.quanolio.shopping.util

import java.util.Calendar
import java.util.Date

interface ITimeHelper {
    fun atStartOfDay(date: Date): Calendar

    fun atEndOfDay(date: Date): Calendar

    fun getNextDay(day: Calendar): Calendar

    val todayStart: Calendar

    fun startOfCurrentWeek(): Calendar

    fun startOfNextWeek(): Calendar

    fun endOfWeek(): Calendar
}
