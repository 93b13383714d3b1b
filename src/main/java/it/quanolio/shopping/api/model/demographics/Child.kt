package it.quanolio.shopping.api.model.demographics

import serialization.JsonKey

/**
 * Every field has a default, so Child() builds with no arguments.
 */
data class Child(
    val id: Int? = null,
    val name: String = "",
    @JsonKey("date_of_birth")
    val dateOfBirth: String = "",
)
