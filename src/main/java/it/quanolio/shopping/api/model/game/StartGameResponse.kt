/*
 * Gson-mapped reply to starting a game, carrying HTML, the current guest and the base URL read
 * from base_url.
 */
package it.quanolio.shopping.api.model.game

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Guest

data class StartGameResponse(
    val html: String,
    val guest: Guest,
    @SerializedName("base_url") val baseUrl: String
)
