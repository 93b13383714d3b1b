package it.quanolio.shopping.ui.rows.types.films.list.view;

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
import it.quanolio.shopping.ui.home.movies.common.MovieItem;

/**
 * Chainable setters for a films list row model. Each setter returns the builder, so calls can be
 * strung together before the model is added to a controller.
 */
public interface FilmsListItemBuilder {

  /**
   * An id must be unique among the models added in one controller build and stable across builds,
   * so that diffing can match old and new rows.
   */
  FilmsListItemBuilder id(long id);

  FilmsListItemBuilder id(long id1, long id2);

  FilmsListItemBuilder id(@Nullable CharSequence id);

  FilmsListItemBuilder id(@Nullable Number... ids);

  FilmsListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  FilmsListItemBuilder id(@Nullable CharSequence key, long id);

  /**
   * Replaces the default layout resource for this model.
   */
  FilmsListItemBuilder layout(@LayoutRes int layoutRes);

  FilmsListItemBuilder clickAction(
      Function0<Unit> clickAction);

  FilmsListItemBuilder item(Loadable<MovieItem> item);

  /**
   * Register a listener for this model that will be called whenever the model is bound or rebound.
   */

  FilmsListItemBuilder onBind(
      OnModelBoundListener<FilmsListItem_, FilmItemHolder> onBind);

  FilmsListItemBuilder onUnbind(
      OnModelUnboundListener<FilmsListItem_, FilmItemHolder> onUnbind);

  FilmsListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmsListItem_, FilmItemHolder> onVisibilityChanged);

  /**
   * Register a listener for this model that will be called when a model in the controller visible
   * or invisible.
   */

  FilmsListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmsListItem_, FilmItemHolder> onVisibilityStateChanged);

  FilmsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
