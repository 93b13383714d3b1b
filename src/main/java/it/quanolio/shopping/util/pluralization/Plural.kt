/*
 * Gives the localized plural forms of the minutes and points words. It uses the shared locale, and
 * getPluralForm falls back to the device default when that locale is null.
 */
package it.quanolio.shopping.util.pluralization

import java.util.Locale

sealed class Plural {
    companion object {
        fun minutes(pluralType: PluralType): String = PluralWord.Minutes.getPluralForm(pluralType, locale)

        fun points(pluralType: PluralType): String = PluralWord.Points.getPluralForm(pluralType, locale)

        var locale: Locale? = null
    }
}
