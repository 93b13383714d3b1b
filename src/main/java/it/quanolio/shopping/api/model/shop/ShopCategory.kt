/*
 * Shop category whose activeShops treats a missing shop list as empty.
 */
package it.quanolio.shopping.api.model.shop

data class ShopCategory(
    val id: Int,
    val name: String,
    private val _activeShops: List<Shop>? = null
) {
    val activeShops: List<Shop> get() = _activeShops ?: emptyList()
}
