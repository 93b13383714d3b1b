package it.quanolio.shopping.api.model.rows

/**
 * Marks the rows that are shown on screen (every row but Row.Unknown).
 */
interface DisplayableRow
