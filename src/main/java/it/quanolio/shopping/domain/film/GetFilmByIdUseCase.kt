/*
 * Fetches one film by id straight from the API, adding no caching, mapping or scheduler.
 */
package it.quanolio.shopping.domain.film

import io.reactivex.Single
import it.quanolio.shopping.api.model.movie.Movie
import it.quanolio.shopping.api.quanolio.IQuanolioApi

class GetFilmByIdUseCase(
    private val api: IQuanolioApi,
) : IGetFilmByIdUseCase {
    override operator fun invoke(id: Int): Single<Movie> = api.getFilm(id)
}
