/*
 * One child record; Gson maps the JSON key date_of_birth to dateOfBirth.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.annotations.SerializedName

data class Child(
    val id: Int? = null,
    val name: String = "",
    @SerializedName("date_of_birth")
    val dateOfBirth: String = "",
)
