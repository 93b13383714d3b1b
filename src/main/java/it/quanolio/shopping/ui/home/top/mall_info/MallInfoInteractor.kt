/*
 * Answers the mall info screen's queries by delegating to services injected through Koin and to
 * the app's parking strategy. It keeps no state beyond these dependencies. Each method reads auth,
 * organization, analytics, opening-hours or card data on demand, and the two Rx methods return the
 * Singles they receive.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Single

import it.quanolio.shopping.api.model.organization.MessagingContact
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import java.util.Calendar

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class MallInfoInteractor : BaseRxInteractor(), MallInfoContract.Interactor, KoinComponent {
    /**
     * Resolved lazily from Koin on first access, so a missing definition fails at that call rather
     * than at construction.
     */
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()

    private val eventsFacade: IEventsLogger by inject()

    private val visitUsCardsFactory: IVisitUsCardsFactory by inject()

    private val getOpeningHoursUseCase: IGetOpeningHoursUseCase by inject()

    /**
     * Read once from the factory singleton when the interactor is built, whereas hasParking reads
     * the factory's strategy on every call.
     */
    private val parkingStrategy: ParkingStrategy =
        AppStrategiesFactory.getInstance().parkingStrategy

    private val organizationRepository: IOrganizationRepository by inject()

    override fun shouldRequireLogin(): Boolean {
        // True only for a logged-out user when parking is login-protected. Logged out and
        // protected gives true; logged in gives false whatever the strategy says.
        return !authFacadeAdapter.isLoggedIn && parkingStrategy.isLoginProtected
    }

    override fun getMessagingContacts(): List<MessagingContact>? {
        return organizationRepository.getOrganization()?.messaging
    }

    override fun hasParking(): Boolean {
        return AppStrategiesFactory.getInstance().parkingStrategy.shouldDisplayParkingButton()
    }

    override fun logParkingButtonClicked() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_PARKING_BUTTON)
    }

    override fun shouldDisplayParkingButton(): Boolean {
        return parkingStrategy.shouldDisplayParkingButton()
    }

    override fun getToday(): Int {
        // Uses the default time zone and locale at the moment of the call.
        return Calendar.getInstance()[Calendar.DAY_OF_WEEK] // 1 - SUNDAY, ..., 7 SATURDAY
    }

    override fun getOpeningHours(): Single<List<OpeningHoursModel>> {
        // Returns the use case's Single unchanged, with no scheduler or error handling added here.
        return getOpeningHoursUseCase.invoke()
    }

    override fun getVisitUsCardConfigs(): Single<List<CardConfig>> {
        return visitUsCardsFactory.makeItems()
    }
}
