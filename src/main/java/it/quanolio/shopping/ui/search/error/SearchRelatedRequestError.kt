/*
 * Wraps a throwable as the cause of a search-specific error type.
 */
package it.quanolio.shopping.ui.search.error

class SearchRelatedRequestError(throwable: Throwable) : Throwable(throwable)
