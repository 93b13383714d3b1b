/*
 * Says whether a word is counted, in which case the sign of the amount is dropped so -3 picks the
 * same form as 3, or uncounted. An uncounted instance equals only itself.
 */
package it.quanolio.shopping.util.pluralization

import kotlin.math.abs

/**
 * Indicator, implies which plural form should be used
 */
sealed class PluralType {
    class Counted(private val rawAmount: Int) : PluralType() {
        val amount: Int
            get() = abs(rawAmount)
    }

    class NonCounted : PluralType() {
        override fun hashCode() = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }
}
