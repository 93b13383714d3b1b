/*
 * Adds Kotlin builder functions to a ModelCollector: each one creates the generated model
 * subclass, runs the caller's initializer on it, then adds it to the collector.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.extraPostsListItem(crossinline modelInitializer: ExtraPostsListItemBuilder.() -> Unit) {
  add(
      ExtraPostsListItem_().apply { modelInitializer() }
    )
}

public inline fun ModelCollector.postsListItem(crossinline modelInitializer: PostsListItemBuilder.() -> Unit) {
  add(
    PostsListItem_().apply { modelInitializer() }
  )
}
