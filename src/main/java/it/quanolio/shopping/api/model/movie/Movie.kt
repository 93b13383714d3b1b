/*
 * Models a movie with its identifiers, show times and optional image as Gson reads them from JSON.
 */
package it.quanolio.shopping.api.model.movie

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.media.Media

data class Movie(
    val id: Int,
    val title: String,
    val url: String,
    val externalId: String,
    @SerializedName("filmtimes")
    val filmTimes: List<MovieTime>,
    val image: Media? = null
)
