/*
 * Declares the chainable configuration calls for a game row list item: ids, layout, click action,
 * a loading-state flag, an image ratio, a loadable RowItem.Game, span size and listener
 * registration. Every call returns the builder itself, so a caller can set several values in one
 * expression. The listener types are bound to GameRowListItem_ and RowListItemViewHolder, so
 * callbacks receive that concrete model and holder.
 */
package it.quanolio.shopping.ui.rows.types.games;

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

/**
 * Implemented by GameRowListItem_, which returns its own type from each of these calls.
 */
public interface GameRowListItemBuilder {

  /**
   * The id overloads accept one or two longs, a char sequence, several numbers, several keys, or a
   * key with a long, so a caller can use whichever form matches its stable key.
   */
  GameRowListItemBuilder id(long id);

  GameRowListItemBuilder id(long id1, long id2);

  GameRowListItemBuilder id(@Nullable CharSequence id);

  GameRowListItemBuilder id(@Nullable Number... ids);

  GameRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  GameRowListItemBuilder id(@Nullable CharSequence key, long id);

  /**
   * Replaces the default layout that the model uses otherwise.
   */
  GameRowListItemBuilder layout(@LayoutRes int layoutRes);

  GameRowListItemBuilder clickAction(
      Function0<Unit> clickAction);

  /**
   * GameRowListItem_ includes this flag in equals and hashCode, and its reset sets the flag back
   * to false.
   */
  GameRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  /**
   * GameRowListItem_ compares this value with Float.compare, and its reset sets it to 0.
   */
  GameRowListItemBuilder imageRatio(float imageRatio);

  /**
   * Takes a Loadable, so a loading placeholder can be passed in place of a loaded game.
   */
  GameRowListItemBuilder item(Loadable<RowItem.Game> item);

  /**
   * Register a listener for this model that will be called whenever the model is bound or rebound.
   */

  GameRowListItemBuilder onBind(
      OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> onBind);

  GameRowListItemBuilder onUnbind(
      OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> onUnbind);

  GameRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> onVisibilityChanged);

  /**
   * Register a listener for this model that will be called when a model in the controller visible
   * or invisible.
   */

  GameRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> onVisibilityStateChanged);

  /**
   * The annotation allows a null callback.
   */
  GameRowListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
