/*
 * Opens the competition details activity from the list. It passes the selected id, every item's id
 * and the full list serialized to JSON with the injected Gson.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity

class CompetitionsListRouting : BaseRxRouting<Activity>(), CompetitionsListContract.Routing, KoinComponent {

    private val gson: Gson by inject()

    override fun goToCompetitionDetails(
            preselectedId: Int,
            idsToLoad: IntArray,
            allItems: List<RowItem.Competition>
    ) {
        // Nothing starts when relatedContext is null; the TypeToken gives Gson the List element
        // type for serialization.
        relatedContext?.let { context ->
            context.startActivity(CompetitionDetailsActivity.createIntent(
                    context,
                    preselectedId,
                    allItems.map { it.id }.toIntArray(),
                    gson.toJson(allItems, object : TypeToken<List<RowItem.Competition>>() {}.type)))
        }
    }
}
