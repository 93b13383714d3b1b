/*
 * Maps java.util.Calendar day-of-week constants to short day-name strings from the app resources,
 * through the application-wide context.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import java.util.Calendar

class DayNamesProvider : IDayNamesProvider {
    override fun getDayName(day: Int): String =
        QuanolioApplication.appContext.let {
            // Any value outside the seven Calendar day constants, such as 0 or 8, yields an empty
            // string rather than an exception.
            when (day) {
                Calendar.MONDAY -> it.getString(R.string.day_mon_short)
                Calendar.TUESDAY -> it.getString(R.string.day_tue_short)
                Calendar.WEDNESDAY -> it.getString(R.string.day_wed_short)
                Calendar.THURSDAY -> it.getString(R.string.day_thu_short)
                Calendar.FRIDAY -> it.getString(R.string.day_fri_short)
                Calendar.SATURDAY -> it.getString(R.string.day_sat_short)
                Calendar.SUNDAY -> it.getString(R.string.day_sun_short)
                else -> ""
            }
        }
}
