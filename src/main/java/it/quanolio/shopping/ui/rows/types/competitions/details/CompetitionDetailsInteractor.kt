/*
 * Supplies competition data to the details screen from a JSON string rather than fetching it.
 * setData must store the string before setupDataObjects runs, or the lateinit read throws
 * UninitializedPropertyAccessException. The parsed list is kept in dataObjectsList, and
 * getDataObject searches that list by id. Opening and closing a competition are reported to
 * Events, and its mobile thumbnail can be prefetched.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

class CompetitionDetailsInteractor: ViperDetailsInteractor<RowItem.Competition>(), CompetitionDetailsContract.Interactor, KoinComponent {

    private lateinit var serializedItems: String
    private val gson: Gson by inject()

    override fun setData(serializedItems: String) { this.serializedItems = serializedItems }

    /**
     * objectsIds is ignored and the whole list is parsed. Single.just takes an already computed
     * value, so fromJson runs at call time, and a parse failure throws here rather than reaching
     * subscribers as an error.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Competition>> {
        // The anonymous TypeToken subclass keeps the full List<RowItem.Competition> type despite
        // generic erasure, so Gson can build Competition elements.
        val type = object: TypeToken<List<RowItem.Competition>>() {}.type
        return Single.just(gson.fromJson<List<RowItem.Competition>>(serializedItems, type))
                     .doOnSuccess { list -> dataObjectsList = list }
    }

    override fun shouldShowMiddleButton(currentObj: RowItem.Competition): Boolean {
        return false
    }

    override fun getDataObject(objectId: Int?): RowItem.Competition? {
        // A null argument or no match returns null.
        return dataObjectsList?.firstOrNull { it.id == objectId }
    }

    override fun logObjectDetailsClosed(currentObj: RowItem.Competition) {
        Events.stopSingle(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: RowItem.Competition) {
        Events.startSingle(newDataObj)
    }

    override fun prefetchObject(objToPrefetch: RowItem.Competition) {
        ImageHelper.preFetchImage(objToPrefetch.thumbnail.urls.mobile)
    }
}
