package it.quanolio.shopping.ui.appIntro.followcategory

import json.JsonKey

/**
 * Request body for logging category subscriptions.
 */
data class LogSubscriptionsRequest(

    @JsonKey("shop_categories")
    val shopCategories: String,
    val guestId: Int?
)
