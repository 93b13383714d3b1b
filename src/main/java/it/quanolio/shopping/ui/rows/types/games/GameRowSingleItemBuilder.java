/*
 * Declares the chainable configuration calls for a single game row item: ids, layout, click
 * action, image ratio, a loadable RowItem.Game, span size and listener registration. Unlike
 * GameRowListItemBuilder, it has no loading-state flag. Every call returns the builder itself so
 * that values can be set in one expression, and the listener types are bound to GameRowSingleItem_
 * and RowSingleViewHolder, so callbacks receive that model and holder.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

/**
 * Each call returns this interface, so any implementer can be configured through a single chain.
 */
public interface GameRowSingleItemBuilder {

  /**
   * The id overloads accept one or two longs, a char sequence, several numbers, several keys, or a
   * key with a long.
   */
  GameRowSingleItemBuilder id(long id);

  GameRowSingleItemBuilder id(long id1, long id2);

  GameRowSingleItemBuilder id(@Nullable CharSequence id);

  GameRowSingleItemBuilder id(@Nullable Number... ids);

  GameRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  GameRowSingleItemBuilder id(@Nullable CharSequence key, long id);

  /**
   * Replaces the model's default layout.
   */
  GameRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  GameRowSingleItemBuilder clickAction(
      Function0<Unit> clickAction);

  /**
   * Takes any float; no range is declared here.
   */
  GameRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Takes a Loadable, so a placeholder can stand in while the game is still loading.
   */
  GameRowSingleItemBuilder item(Loadable<RowItem.Game> item);

  /**
   * Register a listener for this model that will be called whenever the model is bound or rebound.
   */

  GameRowSingleItemBuilder onBind(
      OnModelBoundListener<GameRowSingleItem_, RowSingleViewHolder> onBind);

  GameRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<GameRowSingleItem_, RowSingleViewHolder> onUnbind);

  GameRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GameRowSingleItem_, RowSingleViewHolder> onVisibilityChanged);

  /**
   * Register a listener for this model that will be called when a model in the controller visible
   * or invisible.
   */

  GameRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GameRowSingleItem_, RowSingleViewHolder> onVisibilityStateChanged);

  /**
   * The annotation allows a null callback.
   */
  GameRowSingleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
