package it.quanolio.shopping.api.model.auth

import F1.c_2

/**
 * sentTo is non-null and is tagged with c_2 carrying the name "sent_to".
 */
data class VerifyRequestResponse(
    val code: Int,
    val status: String,
    @c_2("sent_to") val sentTo: String
)
