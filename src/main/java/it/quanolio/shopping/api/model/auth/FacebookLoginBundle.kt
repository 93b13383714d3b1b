/*
 * Pairs fbtoken with sms_code as one immutable value compared by content.
 */
package it.quanolio.shopping.api.model.auth

data class FacebookLoginBundle(
    val fbtoken: String,
    val sms_code: String
)
