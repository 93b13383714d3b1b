/*
 * Supplies the home header's data and analytics through dependencies resolved from Koin. The
 * opt-in is needed because the lazy resolvers read Koin's internal scope registry directly. The
 * mall name comes from the organization repository, the mall-listing permission comes from the
 * mall-group strategy, and both kinds of click go to the events logger.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package it.quanolio.shopping.ui.home.top.content_header

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

import org.koin.mp.KoinPlatformTools

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class HomeContentHeaderInteractor : BaseRxInteractor(), HomeContentHeaderContract.Interactor, KoinComponent {

   // Each dependency is resolved on first use, from this component's own scope if it has one, else from the root scope
   private val eventsLogger: IEventsLogger by lazy(KoinPlatformTools.defaultLazyMode()) {
      // The cast to KoinComponent lets the scope check below run against this instance's runtime
      // type.
      val component: KoinComponent = this
      (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
         .get(IEventsLogger::class, null, null)
   }
   private val organizationRepository: IOrganizationRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
      val component: KoinComponent = this
      (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
         .get(IOrganizationRepository::class, null, null)
   }
   private val strategiesFactory: AppStrategiesFactory by lazy(KoinPlatformTools.defaultLazyMode()) {
      val component: KoinComponent = this
      (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
         .get(AppStrategiesFactory::class, null, null)
   }

   /**
    * Falls back to an empty string when the repository has no organization, so the view shows
    * blank text instead of null.
    */
   override val currentMallName: String
      get() = organizationRepository.getOrganization()?.name ?: ""

   /**
    * The decision is delegated to the current mall-group strategy, and the factory is resolved on
    * the first call.
    */
   override fun canListMalls(): Boolean = strategiesFactory.mallGroupStrategy.canListMalls()


   override fun logSelectMallClick() {
      // The mall click is logged as a generic click with its own type, while search uses a
      // dedicated logger call that carries the screen.
      eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_MALL_SELECTOR)
   }

   override fun logSearchClick(screen: AnalyticsEvent.ScreenEnum) {
      eventsLogger.logSearchClicked(screen)
   }
}
