package it.quanolio.shopping.ui.tiers.overview

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

/**
 * Adds nothing to BaseRxInteractor. The presenter gets its data from injected use cases instead.
 */
class TierOverviewInteractor : BaseRxInteractor(), TierOverviewContract.Interactor
