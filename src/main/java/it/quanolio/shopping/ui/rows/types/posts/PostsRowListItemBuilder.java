/*
 * Declares the chained setter contract for a post shown as a list item bound to a
 * RowListItemViewHolder, with each method returning the builder so calls can be chained. Alongside
 * the shared id, layout, span and callback methods, it takes a Loadable post, an image aspect
 * ratio, a Kotlin click callback and two flags, one for showing the price and one for enabling
 * loading states.
 */
package it.quanolio.shopping.ui.rows.types.posts;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

public interface PostsRowListItemBuilder {
  PostsRowListItemBuilder id(long id);

  PostsRowListItemBuilder id(long id1, long id2);

  PostsRowListItemBuilder id(@Nullable CharSequence key);

  PostsRowListItemBuilder id(@Nullable CharSequence key, long id1);

  PostsRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PostsRowListItemBuilder id(@Nullable Number... otherIds);

  /**
   * Uses the same Loadable post type as the single post row builder, so one post value can feed
   * either kind of row.
   */
  PostsRowListItemBuilder item(Loadable<RowItem.Post> item);

  PostsRowListItemBuilder imageRatio(float imageRatio);

  /**
   * Together with enableLoadingStates, these are the two flags that set this builder apart from
   * the single post row builder, which takes a points flag instead.
   */
  PostsRowListItemBuilder showPrice(boolean showPrice);

  PostsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  /**
   * Takes a Kotlin () -> Unit callback, which Java sees as Function0<Unit>.
   */
  PostsRowListItemBuilder clickAction(Function0<Unit> clickAction);

  PostsRowListItemBuilder layout(@LayoutRes int layoutRes);

  PostsRowListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  PostsRowListItemBuilder onBind(
      OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> onModelBoundListener);

  PostsRowListItemBuilder onUnbind(
      OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> onModelUnboundListener);

  PostsRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener);

  PostsRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener);
}
