/*
 * Display data for one film; loadingObject is a single shared placeholder with filmId -1 and empty
 * texts.
 */
package it.quanolio.shopping.ui.home.movies.common

import it.quanolio.shopping.api.model.media.Media

data class MovieItem(
    val filmId: Int,
    val title: String,
    val image: Media?,
    val movieUrl: String?,
    var playingHours: String
) {
    companion object {
        /**
         * Every caller gets this same instance, so writing its playingHours changes it for all of
         * them.
         */
        val loadingObject = MovieItem(-1, "", null, "", "")
    }
}
