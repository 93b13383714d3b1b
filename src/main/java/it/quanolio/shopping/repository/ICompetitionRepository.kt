/*
 * Declares loading an organization's competitions as row items and joining one by id, which
 * returns a Guest.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem

interface ICompetitionRepository {
    
    fun getCompetitions(organizationId: String): Single<List<RowItem.Competition>>
    
    fun participate(competitionId: Int): Single<Guest>
}
