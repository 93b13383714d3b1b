/*
 * Declares a lookup from a weekday number to its short display name.
 */
package it.quanolio.shopping.util

interface IDayNamesProvider {
    /**
     * Short name of a java.util.Calendar day constant.
     */
    fun getDayName(day: Int): String
}
