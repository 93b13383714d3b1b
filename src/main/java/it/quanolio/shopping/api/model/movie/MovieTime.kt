/*
 * One showing of a movie: a date plus a time held as text.
 */
package it.quanolio.shopping.api.model.movie

import java.util.Date

data class MovieTime(
    val date: Date,
    val time: String
)
