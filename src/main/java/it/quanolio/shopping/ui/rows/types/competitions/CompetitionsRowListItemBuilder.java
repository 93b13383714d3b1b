/*
 * Declares the chainable setter contract for a competition row shown in list form with a
 * RowListItemViewHolder, implemented by CompetitionsRowListItem_. Every method returns the builder
 * so calls chain. Beyond the shared Epoxy id, layout, span and listener methods, it takes the
 * competition item, an imageRatio, a showPrice flag, a tap callback and an enableLoadingStates
 * flag.
 */
package it.quanolio.shopping.ui.rows.types.competitions;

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

public interface CompetitionsRowListItemBuilder {

  CompetitionsRowListItemBuilder id(@Nullable CharSequence key);

  CompetitionsRowListItemBuilder id(long id);

  /**
   * Several string keys combine into one model id, so the same keys in the same order give the
   * same id.
   */
  CompetitionsRowListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  CompetitionsRowListItemBuilder id(@Nullable CharSequence key1, long key2);

  CompetitionsRowListItemBuilder id(long id1, long id2);

  CompetitionsRowListItemBuilder id(@Nullable Number... value);

  CompetitionsRowListItemBuilder layout(@LayoutRes int layoutRes);

  CompetitionsRowListItemBuilder onBind(
      OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  CompetitionsRowListItemBuilder onUnbind(
      OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  CompetitionsRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  CompetitionsRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  CompetitionsRowListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Uses the same Loadable<RowItem.Competition> type as CompetitionRowSingleItemBuilder, so one
   * competition value can feed either row form.
   */
  CompetitionsRowListItemBuilder item(
      Loadable<RowItem.Competition> item);

  /**
   * A float passed through to the model alongside the item; no range is enforced at this level.
   */
  CompetitionsRowListItemBuilder imageRatio(float imageRatio);

  CompetitionsRowListItemBuilder showPrice(boolean showPrice);

  /**
   * A Kotlin zero-argument lambda run on tap; passing a new instance on each build can make the
   * model compare unequal.
   */
  CompetitionsRowListItemBuilder clickAction(
      Function0<Unit> clickAction);

  /**
   * A boolean stored on the model; any effect on rendering is decided by the implementing class.
   */
  CompetitionsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);
}
