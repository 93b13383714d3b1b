/*
 * Pairs a name with a time string; both are non-null.
 */
package it.quanolio.shopping.model

data class OpeningHourModelObject(
    val name: String,
    val time: String
)
