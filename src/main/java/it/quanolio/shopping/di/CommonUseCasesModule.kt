/*
 * Registers the app's shared domain use cases with Koin, binding each concrete class to its
 * interface so callers depend only on the interface. Each constructor argument comes from get(),
 * which Koin resolves from the constructor parameter's type using the modules loaded alongside
 * this one. Bindings made with single are built once and shared, while those made with factory are
 * built anew on every injection.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.action.GetActionsFromTodayUseCase
import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.domain.action.ISignUpActionUseCase
import it.quanolio.shopping.domain.action.SignUpActionUseCase
import it.quanolio.shopping.domain.common.usecase.GetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.GetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdateConsentUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.ObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.UpdateConsentUseCase
import it.quanolio.shopping.domain.common.usecase.UpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.UpdateSentryScopeUseCase
import it.quanolio.shopping.domain.common.usecase.UserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.GetBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.ObserveBalanceUseCase
import it.quanolio.shopping.domain.guest.ILoginUseCase
import it.quanolio.shopping.domain.guest.IVerifyGuestUseCase
import it.quanolio.shopping.domain.guest.LoginUseCase
import it.quanolio.shopping.domain.guest.VerifyGuestUseCase
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.domain.mall_switch.SwitchMallUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.domain.voucher.ObserveVouchersCountUseCase
import org.koin.dsl.module

/**
 * This module must be loaded together with modules that bind the types these constructors need,
 * because a missing binding only throws when the use case is first resolved.
 */
val commonUseCasesModule = module {

    // A single is created lazily on first request, and that same instance is then returned to
    // every caller for the life of the Koin container.
    single<IGetStringUseCase> { GetStringUseCase(get()) }
    single<IUserSignedInUseCase> { UserSignedInUseCase(get()) }
    single<IObserveBalanceUseCase> { ObserveBalanceUseCase(get()) }
    single<IObserveTierUseCase> { ObserveTierUseCase(get()) }
    single<IObserveVouchersCountUseCase> { ObserveVouchersCountUseCase(get()) }
    single<IGetBalanceUseCase> { GetBalanceUseCase(get()) }
    single<IUpdateSentryScopeUseCase> { UpdateSentryScopeUseCase(get()) }
    single<IUpdatePushBackendsUseCase> { UpdatePushBackendsUseCase(get()) }

    // Each get() takes its type from the matching constructor parameter, so changing
    // GetOpeningHoursUseCase's parameters needs no edit here unless a new type has no binding.
    single<IGetOpeningHoursUseCase> {
        GetOpeningHoursUseCase(
            get(),
            get()
        )
    }

    single<IGetActionsFromTodayUseCase> {
        GetActionsFromTodayUseCase(
            get(),
            get()
        )
    }

    // As a single, this instance keeps whatever dependencies it received at first creation for as
    // long as the container lives.
    single<ISwitchMallUseCase> {
        SwitchMallUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }

    // With factory, each injection point gets its own UpdateConsentUseCase, so state held in one
    // instance is never seen by another caller.
    factory<IUpdateConsentUseCase> {
        UpdateConsentUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<ISignUpActionUseCase> {
        SignUpActionUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<IVerifyGuestUseCase> {
        VerifyGuestUseCase(
            get(),
        )
    }

    factory<ILoginUseCase> {
        LoginUseCase(
            get(),
        )
    }
}
