/*
 * Computes calendar boundaries (start and end of a day, next day, current and next week) plus
 * static helpers for hour gaps and message timestamps. Every instance method takes
 * timeProvider.currentTime, sets fields on that Calendar and returns it, so the provider's time
 * and zone drive all results. Day limits are midnight and 23:59:59.999.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimeHelper : ITimeHelper, KoinComponent {
    /**
     * Resolved lazily through Koin on first use, so an ITimeProvider binding must exist before any
     * method runs.
     */
    private val timeProvider: ITimeProvider by inject()

    private fun setToStartOfDay(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    private fun setToEndOfDay(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
    }

    override fun atStartOfDay(date: Date): Calendar =
        timeProvider.currentTime.apply {
            time = date
            setToStartOfDay(this)
        }

    override fun atEndOfDay(date: Date): Calendar =
        timeProvider.currentTime.apply {
            time = date
            setToEndOfDay(this)
        }

    /**
     * Copies the instant of day into the provider's Calendar before adding, then adds one calendar
     * day, keeping the time of day even across a daylight-saving change.
     */
    override fun getNextDay(day: Calendar): Calendar =
        timeProvider.currentTime.apply {
            time = day.time
            add(Calendar.DATE, 1)
        }

    override val todayStart: Calendar
        get() = timeProvider.currentTime.apply {
            setToStartOfDay(this)
        }

    override fun startOfCurrentWeek(): Calendar =
        timeProvider.currentTime.apply {
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            setToStartOfDay(this)
        }

    /**
     * Adds 7 days to the midnight Calendar from startOfCurrentWeek.
     */
    override fun startOfNextWeek(): Calendar = startOfCurrentWeek().apply { add(Calendar.DATE, 7) }

    override fun endOfWeek(): Calendar {
        return timeProvider.currentTime.apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            setToEndOfDay(this)
        }
    }

    companion object {
        /**
         * Uses the absolute gap and truncates, so 5,400,000 ms (1.5 hours) in either order gives
         * 1.
         */
        fun getMillisecondsDifferenceInHours(
            current: Long,
            previous: Long
        ) = TimeUnit.MILLISECONDS.toHours(abs(current - previous)).toInt()

        fun parseMsgDate(
            receivedAt: Long,
            context: Context?
        ): String {
            // 12-hour h:mm with no AM/PM marker, so 15:05 gives "3:05"; other days get a yearless
            // localized date in front.
            val sdfHoursMins = SimpleDateFormat("h:mm", Locale.US)
            val hoursMins = sdfHoursMins.format(Date(receivedAt))

            return if (DateUtils.isToday(receivedAt)) {
                hoursMins
            } else {
                val date =
                    DateUtils.formatDateTime(
                        context,
                        receivedAt,
                        DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_NO_YEAR,
                    )
                "$date, $hoursMins"
            }
        }
    }
}
