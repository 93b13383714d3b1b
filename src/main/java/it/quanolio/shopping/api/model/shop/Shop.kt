/*
 * Holds one shop as Gson reads it, with snake_case JSON keys mapped to Kotlin names through
 * SerializedName. Most contact, media and hours fields are nullable, while id, name, categories
 * and active are declared non-null.
 */
package it.quanolio.shopping.api.model.shop

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.media.Media

data class Shop(
    val id: Int,
    val name: String,
    val image: Media?,
    val logo: Media?,
    val directions: Media?,
    @SerializedName("shopcategories")
    val categories: List<ShopCategory>,
    @SerializedName("hours_json")
    val hoursJson: String?,
    @SerializedName("hours_plain")
    val hoursPlain: String?,
    val phone: String?,
    val homepage: String?,
    val email: String?,
    val facebook: String?,
    @SerializedName("location_id")
    val locationId: String?,
    val description: String?,
    val active: Boolean
)
