package it.quanolio.shopping.ui.vouchers.details.content

import io.reactivex.v_2
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.voucher.IRedeemVoucherUseCase
import it.quanolio.shopping.domain.voucher.RedeemVoucherUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.RxSchedulerType

val voucherModule: h6.a_2 = p6.b_2.b {
  // The use case gets the MAIN scheduler for UI work and the IO scheduler for background work. The
  // two are told apart by their RxSchedulerType qualifier.
  val redeemVoucherDefinition: n6.a_2.(j6.a_2) -> IRedeemVoucherUseCase = {
    RedeemVoucherUseCase(
      uiScheduler = b<v_2>(v_2::class, k6.b_2.c(RxSchedulerType.MAIN), null),
      workerScheduler = b<v_2>(v_2::class, k6.b_2.c(RxSchedulerType.IO), null),
      api = b<ConsumerApi>(ConsumerApi::class, null, null),
      guestRepository = b<IGuestRepository>(IGuestRepository::class, null, null),
      cacheCleaner = b<ICacheCleaner>(ICacheCleaner::class, null, null)
    )
  }
  // Both definitions are registered as factories in the root scope
  val redeemVoucherFactory = f6.a_2(
    c6.b_2(
      l6.d_2.e.a(),
      IRedeemVoucherUseCase::class,
      null,
      redeemVoucherDefinition,
      c6.d_2.Factory,
      emptyList()
    )
  )
  f(redeemVoucherFactory)
  c6.e(this, redeemVoucherFactory)

  // The navigator wraps an Activity, so it is never looked up in this module. It must be passed as
  // parameter 0 whenever this view model is requested, and a missing parameter fails at creation.
  val contentViewModelDefinition: n6.a_2.(j6.a_2) -> VoucherDetailsContentViewModel = { parameters ->
    val navigator = parameters.a<IVoucherDetailsNavigator>(0, IVoucherDetailsNavigator::class)
    VoucherDetailsContentViewModel(
      navigator = navigator,
      redeemVoucher = b<IRedeemVoucherUseCase>(IRedeemVoucherUseCase::class, null, null),
      compositeDisposable = b<f3.a_2>(f3.a_2::class, null, null)
    )
  }
  val contentViewModelFactory = f6.a_2(
    c6.b_2(
      l6.d_2.e.a(),
      VoucherDetailsContentViewModel::class,
      null,
      contentViewModelDefinition,
      c6.d_2.Factory,
      emptyList()
    )
  )
  f(contentViewModelFactory)
  c6.e(this, contentViewModelFactory)
}
