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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

/**
 * Builder interface for setting the properties and listeners of {@link ActivityRowSingleItem_}.
 */
public interface ActivityRowSingleItemBuilder {
  /**
   * @param id Model ID
   */
  ActivityRowSingleItemBuilder id(@Nullable CharSequence id);

  /**
   * @param id Model ID
   * @param otherIds Further parts of the model ID
   */
  ActivityRowSingleItemBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

  /**
   * @param id Model ID
   */
  ActivityRowSingleItemBuilder id(long id);

  /**
   * @param id Model ID
   * @param otherId Second part of the model ID
   */
  ActivityRowSingleItemBuilder id(long id, long otherId);

  /**
   * @param ids Model ID
   */
  ActivityRowSingleItemBuilder id(@Nullable Number... ids);

  /**
   * @param id Model ID
   * @param secondaryId Second part of the model ID
   */
  ActivityRowSingleItemBuilder id(@Nullable CharSequence id, long secondaryId);

  /**
   * Layout function, Android layout Id for this model
   */
  ActivityRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * setter, Property setter for [item]
   */
  ActivityRowSingleItemBuilder item(Loadable<RowItem.Activity> item);

  /**
   * setter, Property setter for [imageRatio]
   */
  ActivityRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * setter, Property setter for [clickAction]
   */
  ActivityRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * Sets the listener for the model bound event.
   */
  ActivityRowSingleItemBuilder onBind(
      OnModelBoundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelBoundListener);

  /**
   * Sets the listener for the model unbound event.
   */
  ActivityRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelUnboundListener);

  /**
   * Sets the listener for the visibility changed event.
   */
  ActivityRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener
  );

  /**
   * Sets the listener for the visibility state changed event.
   */
  ActivityRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener
  );

  /**
   * Sets a callback that overrides the span size of this model.
   */
  ActivityRowSingleItemBuilder spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
