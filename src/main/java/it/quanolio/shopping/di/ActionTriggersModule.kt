/*
 * Registers the action-trigger use cases with Koin and builds the horizontal actions view model
 * from them. The three use cases are singletons bound to their interfaces, so every view model
 * built here gets the same instances. The view model takes a navigator as a runtime parameter and
 * pulls everything else from the container, including a scheduler picked by the IO qualifier.
 */
package it.quanolio.shopping.di

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.domain.action_triggers.GetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IGetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.IHorizontalActionsNavigator
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val actionTriggersModule = module {
    single<IGetActionTriggersUseCase> {
        // The argument is resolved by type from whichever module declares it; if no module does,
        // resolution fails when this singleton is first requested.
        GetActionTriggersUseCase(get())
    }
    single<IMapActionTriggerToCardStateUseCase> {
        MapActionTriggerToCardStateUseCase()
    }
    single<IMapActionTriggerToExpandableCardUseCase> {
        MapActionTriggerToExpandableCardUseCase(get())
    }
    // The navigator is not in the container, so callers must pass it as a definition parameter
    // when they request this view model, or the destructuring fails.
    viewModel { (navigator: IHorizontalActionsNavigator) ->
        // Dependencies are resolved in this order before the view model is built
        val getActionTriggersUseCase: IGetActionTriggersUseCase = get()
        val mapActionTriggerToCardStateUseCase: IMapActionTriggerToCardStateUseCase = get()
        val actionTriggersRepository: IActionTriggersRepository = get()
        val sharedActionCardEventBus: ISharedActionCardEventBus = get()
        // The qualifier matters here: an unqualified get would look for a Scheduler bound with no
        // name, not the IO one.
        val ioScheduler: Scheduler = get(named(RxSchedulerType.IO))
        val disposable: CompositeDisposable = get()
        val mapActionTriggerToExpandableCardUseCase: IMapActionTriggerToExpandableCardUseCase = get()
        // The constructor order differs from the resolution order above, so each argument is
        // matched by position against its declared interface type.
        HorizontalActionsViewModel(
            navigator,
            mapActionTriggerToCardStateUseCase,
            sharedActionCardEventBus,
            getActionTriggersUseCase,
            actionTriggersRepository,
            mapActionTriggerToExpandableCardUseCase,
            ioScheduler,
            disposable
        )
    }
}
