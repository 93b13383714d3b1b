package it.quanolio.shopping.ui.vouchers.details.content

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.voucher.IRedeemVoucherUseCase
import it.quanolio.shopping.domain.voucher.RedeemVoucherUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val voucherModule: Module = module {
  // The use case gets the MAIN scheduler for UI work and the IO scheduler for background work. The
  // two are told apart by their RxSchedulerType qualifier.
  // Both definitions are registered as factories in the root scope
  factory<IRedeemVoucherUseCase> {
    RedeemVoucherUseCase(
      uiScheduler = get<Scheduler>(named(RxSchedulerType.MAIN)),
      workerScheduler = get<Scheduler>(named(RxSchedulerType.IO)),
      api = get<ConsumerApi>(),
      guestRepository = get<IGuestRepository>(),
      cacheCleaner = get<ICacheCleaner>()
    )
  }

  // The navigator wraps an Activity, so it is never looked up in this module. It must be passed as
  // parameter 0 whenever this view model is requested, and a missing parameter fails at creation.
  factory { parameters ->
    val navigator = parameters.get<IVoucherDetailsNavigator>(0)
    VoucherDetailsContentViewModel(
      navigator = navigator,
      redeemVoucher = get<IRedeemVoucherUseCase>(),
      compositeDisposable = get<CompositeDisposable>()
    )
  }
}
