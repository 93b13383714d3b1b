/*
 * Declares loading all tiers, or a single tier by id, as TierData.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.ui.tiers.model.TierData

interface ITierRepository {

    fun getTiers(): Single<List<TierData>>

    fun getTier(id: Int): Single<TierData>

}
