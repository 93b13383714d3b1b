/*
 * Koin module that registers the film lookup use case, backed by the Quanolio API.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.domain.film.GetFilmByIdUseCase
import it.quanolio.shopping.domain.film.IGetFilmByIdUseCase
import org.koin.dsl.module

val filmsModule = module {
    // Declared as single, so one GetFilmByIdUseCase instance is shared by every injection point.
    single<IGetFilmByIdUseCase> {
        GetFilmByIdUseCase(
            get<IQuanolioApi>()
        )
    }
}
