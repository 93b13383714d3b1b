/*
 * Declares the chainable setters that GamesListItem_ implements for building a games list entry.
 * They cover visibility and bind listeners, span size, the loadable game item, a click callback,
 * id overloads and a layout override. Each returns the builder, so a whole model can be set up in
 * one expression before it is added to a controller.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view;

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

public interface GamesListItemBuilder {
    GamesListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GamesListItem_, RowSingleViewHolder> visibilityChangedListener);

    /**
     * Register a callback to be invoked when the visibility state of the model's view changes
     *
     * @param visibilityStateChangedListener Model visibility callback
     */
    GamesListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GamesListItem_, RowSingleViewHolder> visibilityStateChangedListener);

    GamesListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * GamesListItem_ runs onMutation before storing the item or click action, so both must be set
     * before the model is added.
     */
    GamesListItemBuilder item(Loadable<RowItem.Game> item);

    GamesListItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * The overloads key an entry by a long, several numbers, char sequences or mixed pairs; the
     * base model turns each into one long id.
     */
    GamesListItemBuilder id(long id);

    GamesListItemBuilder id(@Nullable Number... ids);

    GamesListItemBuilder id(long key1, long key2);

    GamesListItemBuilder id(@Nullable CharSequence key);

    GamesListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    GamesListItemBuilder id(@Nullable CharSequence key1, long key2);

    GamesListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Set a callback to listen for when this model is bound to a view
     */
    GamesListItemBuilder onBind(OnModelBoundListener<GamesListItem_, RowSingleViewHolder> listener);

    GamesListItemBuilder onUnbind(OnModelUnboundListener<GamesListItem_, RowSingleViewHolder> listener);
}
