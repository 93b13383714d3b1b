/*
 * Each row decides through showShowFollowShops whether the button appears.
 */
package it.quanolio.shopping.api.model.rows

/**
 * A row that may end with a "follow more shops" button.
 */
interface CallToActionRowItem {
    fun showShowFollowShops(): Boolean
}
