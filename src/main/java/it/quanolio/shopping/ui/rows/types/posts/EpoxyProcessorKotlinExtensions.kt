package it.quanolio.shopping.ui.rows.types.posts

import com.airbnb.epoxy.M_2

/**
 * Each call adds a new generated model after applying the initializer, so calling a builder twice
 * adds two models.
 */
inline fun M_2.midSectionItem(modelInitializer: MidSectionItemBuilder.() -> Unit) {
  add(MidSectionItem_().apply(modelInitializer))
}
inline fun M_2.postRowSingleItem(modelInitializer: PostRowSingleItemBuilder.() -> Unit) {
  add(PostRowSingleItem_().apply(modelInitializer))
}
inline fun M_2.postsRowListItem(modelInitializer: PostsRowListItemBuilder.() -> Unit) {
  add(PostsRowListItem_().apply(modelInitializer))
}
