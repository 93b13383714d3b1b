/*
 * Declares the chainable setters for a list footer row whose content is a description string.
 * ListRowFooterItem_ implements it, and each call returns the builder so a footer can be set up in
 * one expression before it joins an Epoxy controller. The listener setters are typed to
 * ListRowFooterItem_ and ListItemFooterViewHolder, so callbacks get the concrete row and holder.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ListRowFooterItemBuilder {

    /**
     * The description is the footer's only content value, and it takes part in the row's equality
     * and hash.
     */
    ListRowFooterItemBuilder description(String description);

    /**
     * Overloads for the stable id that Epoxy uses to match rows between rebuilds; one is enough
     * per row.
     */
    ListRowFooterItemBuilder id(long id);

    ListRowFooterItemBuilder id(long id1, long id2);

    ListRowFooterItemBuilder id(@Nullable CharSequence key);

    ListRowFooterItemBuilder id(@Nullable CharSequence key1, long id2);

    ListRowFooterItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... otherKeys);

    ListRowFooterItemBuilder id(@Nullable Number... ids);

    ListRowFooterItemBuilder layout(@LayoutRes int layoutRes);

    ListRowFooterItemBuilder onBind(
            OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);

    ListRowFooterItemBuilder onUnbind(
            OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);

    ListRowFooterItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder>
                    listener);

    ListRowFooterItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder>
                    listener);

    /**
     * Null is allowed; a callback lets the footer choose its span count in a grid layout.
     */
    ListRowFooterItemBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback
            spanSizeCallback);
}
