/*
 * Holds a finished game's result as parsed by Gson from JSON. The raw title and message stay
 * private, so callers only see the placeholder-replaced versions.
 */
package it.quanolio.shopping.api.model.game

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.util.replacePlaceholders

data class GameOverData(
    val score: String?,
    @SerializedName("title") private val _title: String,
    @SerializedName("message") private val _message: String,
    val confetti: Boolean,
    @SerializedName("play_again") val playAgain: Boolean,
    val voucher: Voucher?
) {
    /**
     * This is a getter, so the replacement runs again on every read rather than once at parse
     * time.
     */
    val message: String
        get() = _message.replacePlaceholders

    val title: String
        get() = _title.replacePlaceholders
}
