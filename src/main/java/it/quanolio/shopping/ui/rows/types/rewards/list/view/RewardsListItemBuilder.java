package it.quanolio.shopping.ui.rows.types.rewards.list.view;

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

/**
 * A builder interface to set properties on <b>RewardsListItem_</b>.
 */
public interface RewardsListItemBuilder {
  /**
   * Set <b>item</b> generated declared in {@link RewardsListItem}
   *
   * @param item Parameter to specify the item handled by this binder
   * @return  The reference of current interface object
   */
  RewardsListItemBuilder item(
      Loadable<RowItem.Reward> item);

  /**
   * Set <b>showPoints</b> generated declared in {@link RewardsListItem}
   *
   * @param showPoints Set true to show points or false otherwise
   * @return  The reference of current interface object
   */
  RewardsListItemBuilder showPoints(boolean showPoints);

  /**
   * Set <b>clickAction</b> generated declared in {@link RewardsListItem}
   *
   * @param clickAction Action to perform when user clicks on this element
   * @return  The reference of current interface object
   */
  RewardsListItemBuilder clickAction(
      Function0<Unit> clickAction);

  /**
   * Sets a listener that is called after each bind with the model, holder and position. Passing
   * null clears it.
   */
  RewardsListItemBuilder onBind(
      OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> listener);

  RewardsListItemBuilder onUnbind(
      OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> listener);

  /**
   * Sets a listener that receives each visibility state change before the model's own handling.
   */
  RewardsListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> listener);

  RewardsListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> listener);

  /**
   * These id overloads set the key the controller uses to match this row across builds. Two rows
   * with the same key in one build can be confused.
   */
  RewardsListItemBuilder id(@Nullable CharSequence key);

  RewardsListItemBuilder id(@Nullable CharSequence key, long secondaryKey);

  RewardsListItemBuilder id(long id);

  RewardsListItemBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys);

  RewardsListItemBuilder id(long id1, long id2);

  RewardsListItemBuilder id(@Nullable Number... ids);

  /**
   * Overrides the default layout resource of the model.
   */
  RewardsListItemBuilder layout(@LayoutRes int res);

  RewardsListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback override);
}
