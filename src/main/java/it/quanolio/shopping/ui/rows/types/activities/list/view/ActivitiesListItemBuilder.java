/*
 * Declares the chainable setter contract for the activity row model, which ActivitiesListItem_
 * implements by forwarding each call to its own setters. Every method returns the builder, so
 * calls can be strung together before the model is added to an Epoxy controller. The id, layout,
 * span and listener methods follow Epoxy's model API, while item and clickAction carry the row's
 * data and its tap handler.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view;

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

public interface ActivitiesListItemBuilder {

  ActivitiesListItemBuilder id(@Nullable CharSequence key);

  ActivitiesListItemBuilder id(long id);

  /**
   * Several string keys combine into one model id, so the same keys in the same order always give
   * the same id.
   */
  ActivitiesListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  ActivitiesListItemBuilder id(@Nullable CharSequence key1, long key2);

  ActivitiesListItemBuilder id(long id1, long id2);

  ActivitiesListItemBuilder id(@Nullable Number... value);

  ActivitiesListItemBuilder layout(@LayoutRes int layoutRes);

  ActivitiesListItemBuilder onBind(
      OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onUnbind(
      OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Takes a Loadable wrapper rather than the bare activity, so the row can be given a loading
   * state before its data exists.
   */
  ActivitiesListItemBuilder item(
      Loadable<RowItem.Activity> item);

  /**
   * A Kotlin zero-argument lambda run on tap; its equals takes part in the model's equality check.
   */
  ActivitiesListItemBuilder clickAction(
      Function0<Unit> clickAction);
}
