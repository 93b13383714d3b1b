package it.quanolio.shopping.ui.tiers.overview

import viperinteraction.BaseInteractor

/**
 * Adds nothing to BaseInteractor. The presenter gets its data from injected use cases instead.
 */
class TierOverviewInteractor : BaseInteractor(), TierOverviewContract.Interactor
