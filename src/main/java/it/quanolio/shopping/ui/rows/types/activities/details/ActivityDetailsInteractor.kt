/*
 * Supplies the activity details pages from a JSON string instead of a network call. setData must
 * be called before setupDataObjects; otherwise reading the lateinit field throws
 * UninitializedPropertyAccessException. The parsed list becomes dataObjectsList, which
 * getDataObject searches by id. The open and close hooks report analytics events, and prefetching
 * warms the image cache with the thumbnail.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityDetailsInteractor : ViperDetailsInteractor<RowItem.Activity>(),
    ActivityDetailsContract.Interactor, KoinComponent {

    private lateinit var serializedItems: String

    /**
     * Gson is injected lazily through Koin on first access.
     */
    private val gson: Gson by inject()

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    /**
     * Single.just evaluates its argument right away, so parsing happens when this method is called
     * and a JSON error is thrown directly rather than delivered to onError.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Activity>> =
        Single.just(
            gson.fromJson<List<RowItem.Activity>>(
                serializedItems,
                object : TypeToken<List<RowItem.Activity>>() {
                }.type
            )
        ).doOnSuccess {
            dataObjectsList = it
        }

    override fun shouldShowMiddleButton(currentObj: RowItem.Activity): Boolean = false

    /**
     * Returns null for a null id, for an unset list, or when nothing matches. With duplicate ids,
     * the first entry wins; for example, id 7 returns the earliest activity whose id is 7.
     */
    override fun getDataObject(objectId: Int?): RowItem.Activity? =
        dataObjectsList?.firstOrNull {
            objectId != null && it.id == objectId
        }

    override fun logObjectDetailsClosed(currentObj: RowItem.Activity) {
        Events.stopSingle(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: RowItem.Activity) {
        Events.startSingle(newDataObj)
    }

    override fun prefetchObject(objToPrefetch: RowItem.Activity) {
        ImageHelper.preFetchImage(objToPrefetch.thumbnail.urls.mobile)
    }
}
