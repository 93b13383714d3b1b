package it.quanolio.shopping.ui.rows.types.activities;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

/**
 * Builder interface for setting the properties and listeners of {@link ActivitiesRowListItem_}.
 */
public interface ActivitiesRowListItemBuilder {
  /**
   * @param id Model ID
   */
  ActivitiesRowListItemBuilder id(@Nullable CharSequence id);

  /**
   * @param id Model ID
   * @param otherIds Further parts of the model ID
   */
  ActivitiesRowListItemBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

  /**
   * @param id Model ID
   */
  ActivitiesRowListItemBuilder id(long id);

  /**
   * @param id Model ID
   * @param otherId Second part of the model ID
   */
  ActivitiesRowListItemBuilder id(long id, long otherId);

  /**
   * @param ids Model ID
   */
  ActivitiesRowListItemBuilder id(@Nullable Number... ids);

  /**
   * @param id Model ID
   * @param secondaryId Second part of the model ID
   */
  ActivitiesRowListItemBuilder id(@Nullable CharSequence id, long secondaryId);

  /**
   * Layout function, Android layout Id for this model
   */
  ActivitiesRowListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * setter, Property setter for [item]
   */
  ActivitiesRowListItemBuilder item(Loadable<RowItem.Activity> item);

  /**
   * setter, Property setter for [enableLoadingStates]
   */
  ActivitiesRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  /**
   * setter, Property setter for [imageRatio]
   */
  ActivitiesRowListItemBuilder imageRatio(float imageRatio);

  /**
   * setter, Property setter for [clickAction]
   */
  ActivitiesRowListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * Sets the listener for the model bound event.
   */
  ActivitiesRowListItemBuilder onBind(
      OnModelBoundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelBoundListener);

  /**
   * Sets the listener for the model unbound event.
   */
  ActivitiesRowListItemBuilder onUnbind(
      OnModelUnboundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelUnboundListener);

  /**
   * Sets the listener for the visibility changed event.
   */
  ActivitiesRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener
  );

  /**
   * Sets the listener for the visibility state changed event.
   */
  ActivitiesRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener
  );

  /**
   * Sets a callback that overrides the span size of this model.
   */
  ActivitiesRowListItemBuilder spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
