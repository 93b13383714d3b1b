/*
 * Backs the mall selector with collaborators resolved through Koin: the consumer API for the mall
 * list, the organization repository and the app strategy for selection state, the events logger
 * for analytics, and a use case for switching malls. Each member hands off to a single
 * collaborator and keeps no state of its own, so the class only links the contract to those
 * services.
 */
package it.quanolio.shopping.ui.mall.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MallSelectorInteractor :
    BaseRxInteractor(),
    MallSelectorContract.Interactor,
    KoinComponent {
    /**
     * by inject() resolves each dependency from Koin lazily, on first access, so a missing
     * definition fails at that point rather than at construction.
     */
    private val consumerApi: ConsumerApi by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val switchMallUseCase: ISwitchMallUseCase by inject()
    private val eventsLogger: IEventsLogger by inject()

    //region MallSelectorContract.Interactor

    override val malls: Single<List<Organization>>
        get() = consumerApi.mallsGet()

    /**
     * False when no organization is stored, because a null id never equals an Int; a stored id of
     * 7 and a mallId of 7 give true.
     */
    override fun isMallSelected(mallId: Int): Boolean =
        organizationRepository.getOrganization()?.id == mallId

    /**
     * Asks the process-wide strategy instance rather than the repository used by isMallSelected.
     */
    override fun hasSelectedMall(): Boolean =
        AppStrategiesFactory.instance.mallGroupStrategy.hasSelectedMall()

    override fun logStartView() {
        Events.startView(AnalyticsEvent.ScreenEnum.MALL_SELECTOR)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.MALL_SELECTOR)
    }

    override fun logMallSelected() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.SELECTED_MALL)
    }

    /**
     * Returns the use case's Completable unchanged, so errors and completion reach the caller as
     * they are.
     */
    override fun selectMall(mallId: Int): Completable =
        switchMallUseCase.invoke(mallId)

    //endregion
}
