/*
 * Chainable setter contract for the single reward row model; RewardRowSingleItem_ implements it
 * and returns itself from each method. It covers the reward item wrapped in Loadable, the image
 * ratio, the click action, whether points are shown, the four Epoxy listener kinds, layout, span
 * size and ids. Listener types are fixed to RewardRowSingleItem_ and RowSingleViewHolder, so
 * callbacks receive that concrete model and holder.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public interface RewardRowSingleItemBuilder {
  RewardRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Taking a Loadable lets the row hold Loadable.LoadingObject, the value reset uses, in place of
   * a loaded reward.
   */
  RewardRowSingleItemBuilder item(Loadable<RowItem.Reward> item);

  RewardRowSingleItemBuilder clickAction(
      Function0<Unit> clickAction);

  RewardRowSingleItemBuilder showPoints(boolean showPoints);

  RewardRowSingleItemBuilder onBind(
      OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  RewardRowSingleItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Every id overload sets the model's Epoxy id, which Epoxy requires before the model is added to
   * a controller.
   */
  RewardRowSingleItemBuilder id(long id);

  RewardRowSingleItemBuilder id(long id1, long id2);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key1, long key2);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  RewardRowSingleItemBuilder id(@Nullable Number... ids);
}
