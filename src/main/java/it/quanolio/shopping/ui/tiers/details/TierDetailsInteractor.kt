/*
 * Fetches one tier's data by id for the details screen by passing the call on to a tier repository
 * that Koin supplies.
 */
package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Single

import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.ui.tiers.model.TierData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierDetailsInteractor : BaseRxInteractor(), TierDetailsContract.Interactor, KoinComponent {

    /**
     * Koin's inject is lazy, so the repository is first resolved when getTierData runs.
     */
    private val tierRepository: ITierRepository by inject()

    override fun getTierData(id: Int): Single<TierData> = tierRepository.getTier(id)

}
