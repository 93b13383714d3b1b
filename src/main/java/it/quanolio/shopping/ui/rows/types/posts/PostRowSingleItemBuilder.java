/*
 * Declares the chained setter contract for a single post row model bound to a RowSingleViewHolder,
 * with each call returning the builder so calls can be chained. Besides the shared id, layout,
 * span and callback methods, it carries the row's content: a Loadable post, the image aspect
 * ratio, a Kotlin no-argument click callback and a flag for showing points.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public interface PostRowSingleItemBuilder {
  PostRowSingleItemBuilder id(long id);

  PostRowSingleItemBuilder id(long id1, long id2);

  PostRowSingleItemBuilder id(@Nullable CharSequence key);

  PostRowSingleItemBuilder id(@Nullable CharSequence key, long id1);

  PostRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PostRowSingleItemBuilder id(@Nullable Number... otherIds);

  /**
   * The post is wrapped in Loadable so the row can be declared before the post is available;
   * PostRowSingleItem_ defaults it to a loading object.
   */
  PostRowSingleItemBuilder item(Loadable<RowItem.Post> item);

  PostRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Function0<Unit> is how Java sees a Kotlin () -> Unit lambda.
   */
  PostRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  PostRowSingleItemBuilder showPoints(boolean showPoints);

  PostRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  PostRowSingleItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  PostRowSingleItemBuilder onBind(
      OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> onModelBoundListener);

  PostRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> onModelUnboundListener);

  PostRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener);

  PostRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener);
}
