/*
 * Chainable setter contract for a reward list-row model, where each method returns the builder so
 * calls can be chained. Besides a Loadable reward item, an image ratio and a click action, it
 * carries showPrice and enableLoadingStates flags, which the single reward row builder lacks, and
 * it has no showPoints. Listener types are bound to RewardsRowListItem_ and RowListItemViewHolder,
 * so callbacks receive that concrete model and holder.
 */
package it.quanolio.shopping.ui.rows.types.rewards;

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

public interface RewardsRowListItemBuilder {
  /**
   * Taking a Loadable lets the row hold a wrapper such as Loadable.LoadingObject in place of a
   * loaded reward.
   */
  RewardsRowListItemBuilder item(Loadable<RowItem.Reward> item);

  RewardsRowListItemBuilder imageRatio(float imageRatio);

  RewardsRowListItemBuilder showPrice(boolean showPrice);

  RewardsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  RewardsRowListItemBuilder clickAction(
      Function0<Unit> clickAction);

  RewardsRowListItemBuilder onBind(
      OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> listener);

  RewardsRowListItemBuilder onUnbind(
      OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> listener);

  RewardsRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> listener);

  RewardsRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> listener);

  RewardsRowListItemBuilder layout(@LayoutRes int layoutRes);

  RewardsRowListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Every id overload sets the model's Epoxy id, which Epoxy requires before the model is added to
   * a controller.
   */
  RewardsRowListItemBuilder id(long id);

  RewardsRowListItemBuilder id(long id1, long id2);

  RewardsRowListItemBuilder id(@Nullable CharSequence key);

  RewardsRowListItemBuilder id(@Nullable CharSequence key1, long key2);

  RewardsRowListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  RewardsRowListItemBuilder id(@Nullable Number... ids);
}
