/*
 * Declares the data side of a details screen that moves between objects of a generic DataType:
 * looking objects up by id, finding neighbours and sequence edges, caching adjacent objects and
 * logging open, close and navigation events.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import io.reactivex.Single

import it.quanolio.shopping.ui.base.detailsnav.NavDirection

interface IViperDetailsInteractor<DataType> : ViperRxInteractor {
    override fun attach()
    override fun detach(dismissManager: Boolean)
    fun shouldShowMiddleButton(dataObject: DataType): Boolean
    fun isObjectFirst(dataObject: DataType): Boolean
    fun isObjectLast(dataObject: DataType): Boolean
    fun getDataObject(objectId: Int?): DataType?
    fun getNextObject(dataObject: DataType): DataType?
    fun getPreviousObject(dataObject: DataType): DataType?
    fun cacheAdjacentObjects(dataObject: DataType)
    /**
     * The objects for the given ids arrive through a Single, so they exist only after a caller
     * subscribes and it succeeds.
     */
    fun setupDataObjects(dataIds: IntArray): Single<List<DataType>>
    fun logObjectDetailsOpened(dataObject: DataType)
    fun logObjectDetailsClosed(dataObject: DataType)
    fun logNonFatal(message: String)
    fun logNavigated(fromDataObject: DataType, toDataObject: DataType, direction: NavDirection)
}
