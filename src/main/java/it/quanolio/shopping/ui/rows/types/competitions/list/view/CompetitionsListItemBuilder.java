/*
 * Declares the chained setters that CompetitionsListItem_ fills in: six id overloads, four
 * listener setters, layout, span size override, and the item, click action and showPoints
 * properties. Every method returns the builder so calls can be strung together before the model is
 * added to a controller.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view;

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

public interface CompetitionsListItemBuilder {

    CompetitionsListItemBuilder id(@Nullable CharSequence key);

    CompetitionsListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... other);

    CompetitionsListItemBuilder id(@Nullable CharSequence key, long id);

    CompetitionsListItemBuilder id(long id);

    CompetitionsListItemBuilder id(@Nullable Number... other);

    CompetitionsListItemBuilder id(long id1, long id2);

    /**
     * The listener types name CompetitionsListItem_ and RowSingleViewHolder, the model and holder
     * this builder configures.
     */
    CompetitionsListItemBuilder onBind(OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> p0);

    CompetitionsListItemBuilder onUnbind(OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> p0);

    CompetitionsListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> p0);

    CompetitionsListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> p0);

    CompetitionsListItemBuilder layout(@LayoutRes int p0);

    CompetitionsListItemBuilder item(Loadable<RowItem.Competition> p0);

    CompetitionsListItemBuilder clickAction(Function0<Unit> p0);

    /**
     * Sets whether points are shown. The model hashes this flag, so changing it after the model is
     * added fails the bind check.
     */
    CompetitionsListItemBuilder showPoints(boolean p0);

    CompetitionsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback p0);
}
