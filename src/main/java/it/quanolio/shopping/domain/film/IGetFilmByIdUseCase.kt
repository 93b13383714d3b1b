/*
 * Contract loading one film by its numeric id, emitted once.
 */
package it.quanolio.shopping.domain.film

import io.reactivex.Single
import it.quanolio.shopping.api.model.movie.Movie

fun interface IGetFilmByIdUseCase {
    operator fun invoke(id: Int): Single<Movie>
}
