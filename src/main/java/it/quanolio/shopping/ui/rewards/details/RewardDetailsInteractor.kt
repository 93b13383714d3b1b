/*
 * Supplies the reward details data by parsing a JSON list of rewards handed in through setData,
 * not by fetching from a server. The parsed list is cached in dataObjectsList, where lookups by id
 * and prefetching read it. Opening and closing a reward are reported through paired Events start
 * and stop calls.
 */
package it.quanolio.shopping.ui.rewards.details

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

class RewardDetailsInteractor : ViperDetailsInteractor<RowItem.Reward>(),
    RewardDetailsContract.Interactor, KoinComponent {

    // Resolved lazily from the component's scope, or from the root scope
    private val gson: Gson by inject()

    /**
     * Reading this before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var serializedItems: String

    /**
     * Injects the serialized items into the interactor
     */
    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    /**
     * objectsIds is ignored: the whole JSON list is parsed, and the TypeToken keeps the
     * List<RowItem.Reward> element type for Gson. Malformed JSON throws from fromJson while the
     * Single is being built.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Reward>> {
        return Single
            .just<List<RowItem.Reward>>(
                gson.fromJson(
                    serializedItems,
                    object : TypeToken<List<RowItem.Reward>>() {}.type
                )
            )
            .doOnSuccess { rewards -> dataObjectsList = rewards }
    }

    override fun shouldShowMiddleButton(currentObj: RowItem.Reward): Boolean {
        // The button is never shown
        return false
    }

    /**
     * Null until setupDataObjects has succeeded, or when no reward's id equals objectId.
     */
    override fun getDataObject(objectId: Int?): RowItem.Reward? =
        dataObjectsList?.firstOrNull { obj -> obj.id == objectId }

    /**
     * Paired with logObjectDetailsClosed, so each opened reward starts a single event that closing
     * stops.
     */
    override fun logObjectDetailsOpened(newDataObj: RowItem.Reward) {
        Events.startSingle(newDataObj)
    }

    override fun logObjectDetailsClosed(currentObj: RowItem.Reward) {
        Events.stopSingle(currentObj)
    }

    /**
     * Only the mobile thumbnail URL is prefetched, and nothing happens when it is null.
     */
    override fun prefetchObject(objToPrefetch: RowItem.Reward) {
        objToPrefetch.thumbnail.urls.mobile?.let {
            ImageHelper.preFetchImage(it)
        }
    }

}
