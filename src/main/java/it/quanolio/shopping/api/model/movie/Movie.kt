package it.quanolio.shopping.api.model.movie

import json.JsonKey
import it.quanolio.shopping.api.model.media.Media

data class Movie(
    val id: Int,
    val title: String,
    val url: String,
    val externalId: String,
    @JsonKey("filmtimes")
    val filmTimes: List<MovieTime>,
    val image: Media? = null
)
