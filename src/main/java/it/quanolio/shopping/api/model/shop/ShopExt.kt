/*
 * Derives opening-hours text for a shop and decides whether it has details worth showing. Each
 * hours property picks its source the same way: hoursJson through an IOpenHoursFormatter,
 * otherwise hoursPlain, otherwise null.
 */
package it.quanolio.shopping.api.model.shop

import android.text.Spannable
import android.text.SpannableString
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.util.open_hours.IOpenHoursFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Dependencies are resolved from Koin on every access. A structured schedule that fails
// to format yields null; the plain-text hours are only used when no JSON schedule exists.

val Shop.hoursAlert: String?
    get() = if (hoursJson != null) {
        // The catch also covers Koin failing to resolve the formatter, because the lazy injection
        // runs inside the try.
        try {
            object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value.formatOpeningHours(hoursJson)
        } catch (e: Exception) {
            null
        }
    } else if (hoursPlain != null) {
        hoursPlain
    } else null

val Shop.hoursButton: String?
    get() = if (hoursJson != null) {
        try {
            object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value.formatOpeningHoursToday(hoursJson)
        } catch (e: Exception) {
            null
        }
    } else if (hoursPlain != null) {
        // With only plain hours, the button shows a fixed resource string instead of the text.
        object : KoinComponent {
            val value: IGetStringUseCase by inject()
        }.value.invoke(R.string.placeholder_shop_hours_alert_no_structure)
    } else null

val Shop.hoursFormatted: Spannable?
    get() = if (hoursJson != null) {
        try {
            object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value.formatOpeningHoursGrouped(hoursJson)
        } catch (e: Exception) {
            null
        }
    } else if (hoursPlain != null) {
        // Wraps the plain text without styling so both branches return a Spannable.
        SpannableString.valueOf(hoursPlain)
    } else null

/**
 * Hours and categories are ignored here, and an empty string counts as absent.
 */
fun Shop.hasDetails(): Boolean =
    !image?.urls?.mobile.isNullOrEmpty() ||
            !directions?.urls?.mobile.isNullOrEmpty() ||
            !description.isNullOrEmpty() ||
            !phone.isNullOrEmpty() ||
            !email.isNullOrEmpty() ||
            !homepage.isNullOrEmpty() ||
            !facebook.isNullOrEmpty()

/**
 * Function forms of the hours properties above, as some callers read them.
 */
@JvmName("hoursAlertOf")
fun Shop.getHoursAlert(): String? = hoursAlert

/**
 * JvmName avoids a clash with the same-named JVM getter that the hoursButton property already
 * compiles to.
 */
@JvmName("hoursButtonOf")
fun Shop.getHoursButton(): String? = hoursButton

@JvmName("hoursFormattedOf")
fun Shop.getHoursFormatted(): Spannable? = hoursFormatted
