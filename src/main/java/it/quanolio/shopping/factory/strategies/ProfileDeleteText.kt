package it.quanolio.shopping.factory.strategies

import json.JsonKey

/**
 * text is filled from the JSON key consumer_delete_text.
 */
data class ProfileDeleteText(
    @JsonKey("consumer_delete_text")
    val text: String
)
