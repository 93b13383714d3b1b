/*
 * Kotlin builder helpers for Epoxy controllers: each creates the generated model, runs the
 * caller's initializer block on it, then adds it to the collector.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.airbnb.epoxy.ModelCollector

@JvmName("descriptionListItem")
inline fun ModelCollector.descriptionListItem(modelInitializer: DescriptionListItemBuilder.() -> Unit) {
    add(DescriptionListItem_().apply { modelInitializer() })
}

@JvmName("followShopListItem")
inline fun ModelCollector.followShopListItem(modelInitializer: FollowShopListItemBuilder.() -> Unit) {
    add(FollowShopListItem_().apply { modelInitializer() })
}
