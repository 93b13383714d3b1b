/*
 * Kotlin DSL helpers for Epoxy: each creates the generated underscore model for one post-row item,
 * applies the builder block to configure it, and adds it to the collector.
 */
package it.quanolio.shopping.ui.rows.types.posts

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.midSectionItem(modelInitializer: MidSectionItemBuilder.() -> Unit) {
  add(MidSectionItem_().apply(modelInitializer))
}
inline fun ModelCollector.postRowSingleItem(modelInitializer: PostRowSingleItemBuilder.() -> Unit) {
  add(PostRowSingleItem_().apply(modelInitializer))
}
inline fun ModelCollector.postsRowListItem(modelInitializer: PostsRowListItemBuilder.() -> Unit) {
  add(PostsRowListItem_().apply(modelInitializer))
}
