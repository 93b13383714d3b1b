/*
 * Pairs a timer's active flag with its count of seconds, and formats that count for display.
 */
package it.quanolio.shopping.ui.redemption

import android.text.format.DateUtils
import kotlin.math.abs

data class RedemptionTimerState(
    val isActive: Boolean,
    val timerSecondsCount: Int
) {
    /**
     * Formats the absolute value and puts a minus sign back in front. For example, -65 becomes abs
     * 65, which gives "01:05", shown as "-01:05".
     */
    val formattedTime: String
        get() = "${if (timerSecondsCount < 0) "-" else ""}${DateUtils.formatElapsedTime(abs(timerSecondsCount.toLong()))}"
}
