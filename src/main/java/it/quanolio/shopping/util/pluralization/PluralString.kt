/*
 * Holds one string for each plural category, from zero through other, all of them required and
 * read-only.
 */
package it.quanolio.shopping.util.pluralization

/**
 * The plural forms of one word; the language rules pick one of them.
 */
interface PluralString {
    val zero: String
    val one: String
    val two: String
    val few: String
    val many: String
    val other: String
}
