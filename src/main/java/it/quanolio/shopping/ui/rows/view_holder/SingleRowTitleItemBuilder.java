/*
 * Declares the chainable calls a controller can make on a single-title row before adding it: set
 * the title, attach bind, unbind and visibility listeners, and choose a layout, an id or a span
 * size. Each call returns the builder so calls chain, and SingleRowTitleItem_ implements it,
 * narrowing each return type to itself.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SingleRowTitleItemBuilder {
  SingleRowTitleItemBuilder title(String title);

  SingleRowTitleItemBuilder onBind(
      OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onUnbind(
      OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder layout(@LayoutRes int layoutRes);

  SingleRowTitleItemBuilder id(long id);

  SingleRowTitleItemBuilder id(long id1, long id2);

  SingleRowTitleItemBuilder id(@Nullable CharSequence key);

  /**
   * These overloads let a row id be built from strings, numbers or a mix of both.
   */
  SingleRowTitleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  SingleRowTitleItemBuilder id(@Nullable CharSequence key1, long id2);

  SingleRowTitleItemBuilder id(@Nullable Number... ids);

  SingleRowTitleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
