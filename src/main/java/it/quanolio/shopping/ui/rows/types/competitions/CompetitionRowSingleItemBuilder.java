/*
 * Declares the chainable setter contract for a single competition row bound to a
 * RowSingleViewHolder, implemented by CompetitionRowSingleItem_. Every method returns the builder
 * so calls chain. Besides the Epoxy id, layout, span and listener methods, it carries the
 * competition item, an imageRatio float and a tap callback.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public interface CompetitionRowSingleItemBuilder {

  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key);

  CompetitionRowSingleItemBuilder id(long id);

  /**
   * Several string keys combine into one model id, so the same keys in the same order give the
   * same id.
   */
  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key1, long key2);

  CompetitionRowSingleItemBuilder id(long id1, long id2);

  CompetitionRowSingleItemBuilder id(@Nullable Number... value);

  CompetitionRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  CompetitionRowSingleItemBuilder onBind(
      OnModelBoundListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  CompetitionRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  CompetitionRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  CompetitionRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  CompetitionRowSingleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The Loadable wrapper lets the row hold a loading state, which is also what the model's reset
   * sets.
   */
  CompetitionRowSingleItemBuilder item(
      Loadable<RowItem.Competition> item);

  /**
   * The model compares this with Float.compare, so 0.0f and -0.0f count as different values.
   */
  CompetitionRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Runs on tap; the model's equals compares it, so a new lambda instance makes the row count as
   * changed.
   */
  CompetitionRowSingleItemBuilder clickAction(
      Function0<Unit> clickAction);
}
