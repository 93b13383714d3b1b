/*
 * Declares the VIPER contract for the films list. The view shows movie items and a row of date
 * buttons, the interactor loads movies for a data URL and derives the per-day items and date
 * buttons from them, and the routing opens a cinema website. The Module companion hands out the
 * interactor and routing, using the concrete FilmsList classes whenever it holds none.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.movie.Movie
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import java.text.DateFormat
import java.util.Date

interface FilmsListContract {

    interface View : ViperEpoxyListView<MovieItem> {



        fun setDateButtons(dateButtons: List<DateButtonModel>)
    }

    interface Interactor : ViperEpoxyListInteractor<MovieItem> {

        fun getMovies(dataUrl: String): Single<List<Movie>>

        fun getMovieItemsForDay(
            selectedDate: Date,
            movies: List<Movie>
        ): List<MovieItem>


        /**
         * Produces one button per show date, labelled with the given DateFormat.
         */
        fun getDateButtonModels(
            movies: List<Movie>,
            dateFormat: DateFormat
        ): List<DateButtonModel>

        override fun attach()

        override fun detach(destroy: Boolean)
    }

    interface Routing : ViperRxRouting<Activity> {



        fun goToCinemaWebsite(url: String)

        override fun attach(view: ContextHolder)

        override fun detach(destroy: Boolean)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // Returns the inherited interactor when it is non-null, otherwise builds a new
                // FilmsListInteractor on this call.
                return interactor ?: FilmsListInteractor()
            }

            override fun routing(): Routing {
                // Same fallback as interactor(), with a new FilmsListRouting when routing is null.
                return routing ?: FilmsListRouting()
            }
        }

    }
}
