/*
 * Declares loading rows for a RowsDataUrlBundle in two stages, the initial rows and then list
 * rows, each available synchronously from the cache as CacheData or from the web as a Single.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.rows.RowsDataUrlBundle

interface IRowsRepository {
    fun getInitialDataFromCache(rowsDataUrls: RowsDataUrlBundle): CacheData<List<Row>>
    fun getListRowsDataFromCache(bundle: RowsDataUrlBundle): CacheData<List<Row>>

    fun getInitialDataFromWeb(rowsDataUrls: RowsDataUrlBundle): Single<List<Row>>
    fun getListRowsDataFromWeb(rowsDataUrls: RowsDataUrlBundle, rows: List<Row.List>): Single<List<Row>>
}
