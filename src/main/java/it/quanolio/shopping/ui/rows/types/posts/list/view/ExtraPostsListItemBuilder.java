/*
 * Declares the chained configuration calls for an extra-posts list model, covering identity,
 * layout, content, two click callbacks and lifecycle listeners. Each call returns the builder so
 * calls can be chained, and ExtraPostsListItem_ implements each one by returning itself with a
 * narrower type.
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

public interface ExtraPostsListItemBuilder {
  /**
   * Every id overload ends in a single identity for the model, whether it is given one number, two
   * numbers or several keys.
   */
  ExtraPostsListItemBuilder id(long id);

  ExtraPostsListItemBuilder id(@Nullable CharSequence key);

  ExtraPostsListItemBuilder id(long id1, long id2);

  ExtraPostsListItemBuilder id(@Nullable CharSequence key1, long key2);

  ExtraPostsListItemBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... otherKeys);

  ExtraPostsListItemBuilder id(@Nullable Number... ids);

  ExtraPostsListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * On ExtraPostsListItem_, item and extraShop take part in equals and hashCode, so changing
   * either one marks the row as changed between builds.
   */
  ExtraPostsListItemBuilder item(RowItem.Post item);

  ExtraPostsListItemBuilder onPostClicked(
      Function0<Unit> onPostClicked);

  ExtraPostsListItemBuilder clickAction(
      Function0<Unit> clickAction);

  ExtraPostsListItemBuilder extraShop(RowItem.ExtraShops extraShop);

  ExtraPostsListItemBuilder showLoading(boolean showLoading);

  ExtraPostsListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The listener types are tied to ExtraPostsListItem_ and ExtraPostsListViewHolder, so each
   * listener receives that concrete model and holder.
   */
  ExtraPostsListItemBuilder onBind(
      OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelBoundListener);

  ExtraPostsListItemBuilder onUnbind(
      OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelUnboundListener);

  ExtraPostsListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityStateChangedListener);

  ExtraPostsListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityChangedListener);
}
