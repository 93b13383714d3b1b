/*
 * Opens the activity details screen from the list. It serializes all loaded activities to JSON
 * with the injected Gson, then passes that string, the clicked id and the ids to load into the
 * details intent.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity

class ActivitiesListRouting : BaseRxRouting<Activity>(),
  ActivitiesListContract.Routing, KoinComponent {

  private val gson: Gson by inject()

  override fun goToActivityDetails(
    activityId: Int,
    idsToLoad: IntArray,
    allItems: List<RowItem.Activity>
  ) {
    // When no related context is available, nothing is started.
    getRelatedContext()?.let { context ->
      val allItemsString = gson.toJson(
        allItems,
        object : TypeToken<List<RowItem.Activity>>() {}.type
      )
      val intent =
        ActivityDetailsActivity.createIntent(context, activityId, idsToLoad, allItemsString)
      context.startActivity(intent)
    }
  }

}
