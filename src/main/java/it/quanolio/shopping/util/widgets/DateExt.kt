/*
 * Formats a Date with a medium date style and a short time style.
 */
package it.quanolio.shopping.util.widgets

import java.text.DateFormat
import java.util.Date

fun Date.formatDateAndTime(): String {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(this)
}
