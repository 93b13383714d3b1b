/*
 * Supplies the minutes and points words in six plural forms. Each form is a getter that looks up
 * its string resource through L10n on every read instead of storing it, so it gives whatever L10n
 * returns at that moment. getPluralForm chooses among these forms, and Plural exposes the two
 * words by name.
 */
package it.quanolio.shopping.util.pluralization

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n

sealed class PluralWord : PluralString {
    object Minutes : PluralWord() {
        override val zero: String
            get() = L10n(R.string.minutes_zero)
        override val one: String
            get() = L10n(R.string.minutes_one)
        override val two: String
            get() = L10n(R.string.minutes_two)
        override val few: String
            get() = L10n(R.string.minutes_few)
        override val many: String
            get() = L10n(R.string.minutes_many)
        override val other: String
            get() = L10n(R.string.minutes_other)
    }

    object Points : PluralWord() {
        override val zero: String
            get() = L10n(R.string.points_zero)
        override val one: String
            get() = L10n(R.string.points_one)
        override val two: String
            get() = L10n(R.string.points_two)
        override val few: String
            get() = L10n(R.string.points_few)
        override val many: String
            get() = L10n(R.string.points_many)
        override val other: String
            get() = L10n(R.string.points_other)
    }
}
