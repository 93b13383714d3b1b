/*
 * Registers competition dependencies with Koin: one shared repository, a shared by-id lookup use
 * case built on it, a participation use case created anew on every request, and the details view
 * model, whose arguments are all resolved by type.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.competition.GetCompetitionByIdUseCase
import it.quanolio.shopping.domain.competition.IGetCompetitionByIdUseCase
import it.quanolio.shopping.domain.competition.IParticipateCompetitionUseCase
import it.quanolio.shopping.domain.competition.ParticipateCompetitionUseCase
import it.quanolio.shopping.repository.CompetitionRepository
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentViewModel
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val competitionsModule = module {
    single<ICompetitionRepository> {
        CompetitionRepository(get(), get(), get())
    }
    single<IGetCompetitionByIdUseCase> {
        GetCompetitionByIdUseCase(get())
    }
    factory<IParticipateCompetitionUseCase> {
        // The named qualifier picks the scheduler registered under RxSchedulerType.IO rather than
        // an unqualified binding of the same type.
        ParticipateCompetitionUseCase(get(named(RxSchedulerType.IO)), get(), get(), get())
    }
    viewModel {
        CompetitionDetailsContentViewModel(get(), get(), get(), get(), get(), get(), get())
    }
}
