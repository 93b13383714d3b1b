/*
 * Binds the activity use cases and the activity details content view model into Koin. The
 * description formatter and the sign-up use case are factories, so each request builds a new
 * instance, while the lookup by id is one shared singleton.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.activity.FormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.GetActivityByIdUseCase
import it.quanolio.shopping.domain.activity.IFormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.activity.ISignUpForActivityUseCase
import it.quanolio.shopping.domain.activity.SignUpForActivityUseCase
import it.quanolio.shopping.ui.rows.types.activities.details.content.ActivityDetailsContentViewModel
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val activitiesModule = module {
    factory<IFormatActivityDescriptionUseCase> {
        FormatActivityDescriptionUseCase(get())
    }
    single<IGetActivityByIdUseCase> {
        GetActivityByIdUseCase(get())
    }
    factory<ISignUpForActivityUseCase> {
        // Only the first argument is qualified as the IO scheduler; the other three are resolved
        // by type according to their constructor position.
        SignUpForActivityUseCase(
            get(named(RxSchedulerType.IO)),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ActivityDetailsContentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
