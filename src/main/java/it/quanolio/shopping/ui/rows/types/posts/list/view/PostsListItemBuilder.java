/*
 * Declares the chained configuration calls for a posts list model, covering identity, layout, the
 * post, one click action, the loading flag, span size and lifecycle listeners. Each call returns
 * the builder so a controller can chain them.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.RowItem;

public interface PostsListItemBuilder {
  PostsListItemBuilder id(long id);

  PostsListItemBuilder id(@Nullable CharSequence key);

  PostsListItemBuilder id(long id1, long id2);

  PostsListItemBuilder id(@Nullable CharSequence key1, long key2);

  PostsListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  PostsListItemBuilder id(@Nullable Number... ids);

  PostsListItemBuilder layout(@LayoutRes int layoutRes);

  PostsListItemBuilder item(@Nullable RowItem.Post item);

  PostsListItemBuilder clickAction(@Nullable Function0<Unit> clickAction);

  PostsListItemBuilder showLoading(boolean showLoading);

  PostsListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The listener methods are typed to PostsListItem_ and PostsListItemViewHolder, so each listener
   * receives that model and holder.
   */
  PostsListItemBuilder onBind(
      OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> onModelBoundListener);

  PostsListItemBuilder onUnbind(
      OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> onModelUnboundListener);

  PostsListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityStateChangedListener);

  PostsListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityChangedListener);
}
