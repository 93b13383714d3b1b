/*
 * Turns the tiers from the injected repository into list rows. Each row pairs a tier's id and name
 * with an icon drawable that is resolved through the resource provider.
 */
package it.quanolio.shopping.ui.tiers.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import it.quanolio.shopping.util.resource.IResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierListInteractor : BaseRxInteractor(), TierListContract.Interactor, KoinComponent {

    private val tierRepository by inject<ITierRepository>()
    private val resourceProvider by inject<IResourceProvider>()

    override fun loadTiers(): Single<List<TiersListModel>> {
        // The mapping runs only when the Single is subscribed. Rows keep the repository's order,
        // and an error from getTiers passes through to the caller.
        return tierRepository.getTiers()
            .map { tiersData ->
                tiersData.map {
                    TiersListModel(
                        it.id, it.name, it.getTierIcon(resourceProvider)
                    )
                }
            }
    }
}
