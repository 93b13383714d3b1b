package it.quanolio.shopping.ui.search.adapter.common

/**
 * Everything a search list reports: row clicks and row action clicks.
 */
interface SearchListClickListener : SearchItemClickListener, SearchItemActionClickListener
