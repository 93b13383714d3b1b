/*
 * Switches the app to another mall. It asks the consumer API to select that mall, and on success
 * it rebuilds local state from the answer before completing. The steps in doOnSuccess run in the
 * written order. If one of them throws, the Completable fails and the later steps never run. No
 * scheduler is set here, so the caller decides where the request and these steps run.
 */
package it.quanolio.shopping.domain.mall_switch

import io.reactivex.Completable
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository

class SwitchMallUseCase(
    private val consumerApi: ConsumerApi,
    private val organizationRepository: IOrganizationRepository,
    private val guestRepository: IGuestRepository,
    private val shopSubscriptionsManager: IShopSubscriptionsManager,
) : ISwitchMallUseCase {
    /**
     * The new mall's key is stored first, so later calls go to that mall; the old mall's cached
     * data is dropped and its organization, guest, followed shops and session take its place.
     */
    override operator fun invoke(mallId: Int): Completable =
        consumerApi.selectMall(mapOf("organization_id" to mallId))
            .doOnSuccess { response ->
                AppStrategiesFactory.getInstance().mallGroupStrategy.selectMallApiKey(response.key.secret)
                AuthFacade.removeUserCachedData()
                organizationRepository.setLocalOrganization(response.organization)
                guestRepository.setLocalGuest(response.guest)
                // The list becomes a set, so duplicate shop ids collapse into one.
                shopSubscriptionsManager.setSubscribedShops(response.subscriptions.toSet())
                response.session?.let { AuthFacade.newSession(it) }
            }
            .ignoreElement()
}
