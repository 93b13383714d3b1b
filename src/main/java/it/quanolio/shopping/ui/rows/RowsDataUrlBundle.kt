/*
 * Pairs the location and id that the rows interactor's loading methods take.
 */
package it.quanolio.shopping.ui.rows

data class RowsDataUrlBundle(val location: String, val id: String)
