/*
 * Groups a name, an optional note and a list of name/time entries.
 */
package it.quanolio.shopping.model

data class OpeningHoursModel(
    val name: String,
    val note: String?,
    val days: List<OpeningHourModelObject>
)
