/*
 * Declares the chained setter contract for the mid-section row model, where every method returns
 * the builder so calls can be strung together when the row is added to an Epoxy controller. The id
 * overloads give different ways to form the model's stable identity, userFollowsShops carries the
 * single row property, and the remaining methods attach a layout, a grid span override and bind,
 * unbind or visibility callbacks typed to MidSectionItem_ and MidSectionViewHolder.
 */
package it.quanolio.shopping.ui.rows.types.posts;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface MidSectionItemBuilder {
  MidSectionItemBuilder id(long id);

  MidSectionItemBuilder id(long id1, long id2);

  MidSectionItemBuilder id(@Nullable CharSequence key);

  MidSectionItemBuilder id(@Nullable CharSequence key, long id1);

  /**
   * The multi-argument forms let several strings or numbers together identify one row; Epoxy folds
   * them into the model's single long id.
   */
  MidSectionItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  MidSectionItemBuilder id(@Nullable Number... otherIds);

  /**
   * This is the only row-specific value; every other method concerns identity, layout or
   * callbacks.
   */
  MidSectionItemBuilder userFollowsShops(boolean userFollowsShops);

  MidSectionItemBuilder layout(@LayoutRes int layoutRes);

  MidSectionItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  MidSectionItemBuilder onBind(OnModelBoundListener<MidSectionItem_, MidSectionViewHolder> onModelBoundListener);

  MidSectionItemBuilder onUnbind(OnModelUnboundListener<MidSectionItem_, MidSectionViewHolder> onModelUnboundListener);

  MidSectionItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityStateChangedListener);

  MidSectionItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityChangedListener);
}
