/*
 * Pairs a display text with a URL for one messaging contact.
 */
package it.quanolio.shopping.api.model.organization

data class MessagingContact(
    val text: String,
    val url: String
)
