package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType

/**
 * Object used to hide the logic behind the filtering of a list of [Row]s.
 *
 * @see [IRowsFilter]
 */
object RowsFilter : IRowsFilter {

    /**
     * Drops unknown rows and single rows whose item is unknown, removes unknown items
     * from list rows, and then drops list rows left without items.
     *
     * A [RowType.POSTS] row with showFollowMoreShops set is always kept, even if it has no items.
     * In any other case, if the list row has no items, it is not shown.
     */
    override fun filterInvalidRows(unfilteredRows: List<Row>) =
        unfilteredRows
            .filterNot(isUnknownRow)
            .filterNot(isUnknownSingle)
            .map(removeUnknownItems)
            .filterNot(isEmptyList)

    private val isUnknownRow = { row: Row -> row is Row.Unknown }

    private val isUnknownSingle =
        { row: Row ->
            when (row) {
                is Row.Single -> row.item == RowItem.Unknown
                else -> false
            }
        }

    /**
     * Edits the row's items list in place, so the caller's rows change too; the same instance is
     * returned.
     */
    private val removeUnknownItems =
        { row: Row ->
            when (row) {
                is Row.List -> row.items.removeAll { item -> item is RowItem.Unknown }
                else -> Unit as Any
            }
            row
        }

    /**
     * Runs after unknown items are removed, so a list holding only unknown items is dropped here.
     */
    private val isEmptyList =
        { row: Row ->
            when (row) {
                is Row.List -> when {
                    row.rowType == RowType.POSTS && row.showFollowMoreShops -> false
                    else -> row.items.isEmpty()
                }
                else -> false
            }
        }
}
