package it.quanolio.shopping.ui.appIntro.followcategory

import com.google.gson.annotations.SerializedName

/**
 * Request body for logging category subscriptions.
 */
data class LogSubscriptionsRequest(

    @SerializedName("shop_categories")
    val shopCategories: String,
    val guestId: Int?
)
