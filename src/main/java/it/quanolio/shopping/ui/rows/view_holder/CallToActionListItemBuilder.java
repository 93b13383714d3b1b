/*
 * Declares the chainable setters that configure a call-to-action list row before it is added to an
 * Epoxy controller. CallToActionListItem_ implements it, and each call returns the builder so
 * several settings can be strung into one expression. The listener setters are typed to
 * CallToActionListItem_ and CallToActionViewHolder, so callbacks receive the concrete row and its
 * holder rather than the general Epoxy types.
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

public interface CallToActionListItemBuilder {

    /**
     * Takes a Kotlin function with no arguments that returns Unit, which is the shape a Kotlin
     * lambda has when seen from Java.
     */
    CallToActionListItemBuilder clickAction(
            Function0<Unit> clickAction);

    /**
     * The id overloads give the row the stable identity Epoxy uses to match it across rebuilds; a
     * row needs only one of them.
     */
    CallToActionListItemBuilder id(long id);

    CallToActionListItemBuilder id(long id1, long id2);

    CallToActionListItemBuilder id(@Nullable CharSequence key);

    CallToActionListItemBuilder id(@Nullable CharSequence key1, long id2);

    CallToActionListItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... otherKeys);

    CallToActionListItemBuilder id(@Nullable Number... ids);

    CallToActionListItemBuilder layout(@LayoutRes int layoutRes);

    CallToActionListItemBuilder onBind(
            OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> listener);

    CallToActionListItemBuilder onUnbind(
            OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> listener);

    CallToActionListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder>
                    listener);

    CallToActionListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder>
                    listener);

    /**
     * Accepts null; a callback here lets the row pick its own span count when the list is laid out
     * as a grid.
     */
    CallToActionListItemBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback
            spanSizeCallback);
}
