/*
 * Gson maps the JSON key consumer_delete_text onto text.
 */
package it.quanolio.shopping.factory.strategies

import com.google.gson.annotations.SerializedName

data class ProfileDeleteText(
    @SerializedName("consumer_delete_text")
    val text: String
)
