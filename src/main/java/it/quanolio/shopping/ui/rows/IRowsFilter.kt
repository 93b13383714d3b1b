/*
 * Returns the given rows with the invalid ones left out.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row

/**
 * @see [RowsFilter]
 */
interface IRowsFilter {
    fun filterInvalidRows(unfilteredRows: List<Row>): List<Row>
}
