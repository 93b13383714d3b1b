package it.quanolio.shopping.api.model.shop

import F1.c_2
import it.quanolio.shopping.api.model.media.Media

/**
 * Opening hours come as either a JSON schedule or free text; the extensions prefer the JSON form.
 */
data class Shop(
    val id: Int,
    val name: String,
    val image: Media?,
    val logo: Media?,
    val directions: Media?,
    @c_2("shopcategories")
    val categories: List<ShopCategory>,
    @c_2("hours_json")
    val hoursJson: String?,
    @c_2("hours_plain")
    val hoursPlain: String?,
    val phone: String?,
    val homepage: String?,
    val email: String?,
    val facebook: String?,
    @c_2("location_id")
    val locationId: String?,
    val description: String?,
    val active: Boolean
)
