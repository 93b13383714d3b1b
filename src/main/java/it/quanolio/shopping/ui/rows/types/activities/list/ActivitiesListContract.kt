/*
 * Declares the view, interactor and routing roles of the activities list screen, plus a module
 * that supplies their implementations. The presenter gets its interactor and routing through
 * Module. The interactor loads activities for a data URL, and routing opens the details screen for
 * a clicked entry.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface ActivitiesListContract {

  interface View : ViperEpoxyListView<RowItem.Activity> {
  }

  interface Interactor : ViperEpoxyListInteractor<RowItem.Activity> {
    override fun attach()

    override fun detach(retainInstance: Boolean)

    fun getItems(dataUrl: String): Single<List<RowItem.Activity>>
  }

  interface Routing : ViperRxRouting<Activity> {
    override fun attach(presenter: ContextHolder)

    override fun detach(retainInstance: Boolean)



    /**
     * idsToLoad and allItems both describe the whole loaded list, and activityId is the clicked
     * entry within it.
     */
    fun goToActivityDetails(
      activityId: Int,
      idsToLoad: IntArray,
      allItems: List<RowItem.Activity>,
    )
  }

  class Module {
    companion object : BaseModule<Interactor, Routing>() {
      override fun interactor(): Interactor {
        // Returns the inherited interactor when it is non-null, otherwise a new instance on every
        // call.
        return interactor ?: ActivitiesListInteractor()
      }

      override fun routing(): Routing {
        return routing ?: ActivitiesListRouting()
      }
    }
  }

}
