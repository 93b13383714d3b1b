/*
 * Declares the chainable setters for a list title row, covering a title string, a seeAll flag and
 * a click action, plus the shared id, layout, listener and span-size setters. Every method returns
 * the builder, so a title row is set up in one chained expression before it joins an Epoxy
 * controller. The listener setters are typed to ListRowTitleItem_ and ListItemTitleViewHolder, so
 * callbacks receive the concrete row and holder.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ListRowTitleItemBuilder {

    /**
     * Click handler given as a Kotlin function with no arguments that returns Unit, the form a
     * Kotlin lambda takes from Java.
     */
    ListRowTitleItemBuilder clickAction(
            Function0<Unit> clickAction);

    /**
     * Overloads for the stable id that Epoxy matches rows by across rebuilds; a row needs just
     * one.
     */
    ListRowTitleItemBuilder id(long id);

    ListRowTitleItemBuilder id(long id1, long id2);

    ListRowTitleItemBuilder id(@Nullable CharSequence key);

    ListRowTitleItemBuilder id(@Nullable CharSequence key1, long id2);

    ListRowTitleItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... otherKeys);

    ListRowTitleItemBuilder id(@Nullable Number... ids);

    ListRowTitleItemBuilder layout(@LayoutRes int layoutRes);

    ListRowTitleItemBuilder onBind(
            OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);

    ListRowTitleItemBuilder onUnbind(
            OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);

    ListRowTitleItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder>
                    listener);

    ListRowTitleItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder>
                    listener);

    /**
     * Takes a plain boolean, so the flag has no unset state at this level.
     */
    ListRowTitleItemBuilder seeAll(boolean seeAll);

    /**
     * Accepts null; a callback lets the title row choose how many grid spans it covers.
     */
    ListRowTitleItemBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback
            spanSizeCallback);

    ListRowTitleItemBuilder title(String title);
}
