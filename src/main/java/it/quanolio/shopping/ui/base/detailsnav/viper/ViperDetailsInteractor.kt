/*
 * Keeps an optional list of data objects and answers neighbour queries on it for details
 * navigation: next or previous object by equality, whether an object sits at either end, and
 * prefetching of both neighbours through the subclass's prefetchObject. The end checks guard the
 * neighbour lookups, so with no list set every object counts as first and last and every lookup
 * yields null.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.sentry.Sentry
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

abstract class ViperDetailsInteractor<DataType> : BaseRxInteractor(), IViperDetailsInteractor<DataType> {

    var dataObjectsList: List<DataType>? = null

    override fun getNextObject(dataObject: DataType): DataType? {
        // Position comes from indexOf, so with duplicates the first equal element counts; for [A,
        // B, C], B gives index 1 and the result is C.
        return dataObjectsList?.let { list ->
            val index = list.indexOf(dataObject)
            if (!isObjectLast(dataObject)) list[index + 1] else null
        }
    }

    override fun getPreviousObject(dataObject: DataType): DataType? {
        return dataObjectsList?.let { list ->
            val index = list.indexOf(dataObject)
            if (!isObjectFirst(dataObject)) list[index - 1] else null
        }
    }

    override fun isObjectLast(dataObject: DataType): Boolean {
        return dataObjectsList?.let { list -> list.last() == dataObject } ?: true
    }

    override fun isObjectFirst(dataObject: DataType): Boolean {
        return dataObjectsList?.let { list -> list.first() == dataObject } ?: true
    }

    /**
     * At either end of the list only one neighbour is prefetched; the previous one is always
     * requested before the next.
     */
    override fun cacheAdjacentObjects(dataObject: DataType) {
        getPreviousObject(dataObject)?.let { previousObject ->
            prefetchObject(previousObject)
        }
        getNextObject(dataObject)?.let { nextObject ->
            prefetchObject(nextObject)
        }
    }

    override fun logNonFatal(errorText: String) {
        Sentry.captureException(Throwable(errorText))
    }

    override fun logNavigated(from: DataType, to: DataType, direction: NavDirection) {
        Events.navigateEvent(from, to, direction)
    }

    abstract fun prefetchObject(dataObject: DataType)
}
