/*
 * Declares the chained setters for RewardsListExclusiveSeparator_, whose views are held by
 * ExclusiveSeparatorViewHolder. Every method returns the builder so calls can chain. The common
 * Epoxy setters cover identity, layout, listeners and span size, and the one content property is
 * the message text.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A Builder interface for creating {@link RewardsListExclusiveSeparator}.
 */
public interface RewardsListExclusiveSeparatorBuilder {
    /**
     * The id overloads give the separator the identity Epoxy uses to match it between builds. The
     * key-and-number and multi-key forms let several values combine into one identity.
     */
    RewardsListExclusiveSeparatorBuilder id(long id);
    RewardsListExclusiveSeparatorBuilder id(long id1, long id2);
    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key);
    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key, long id1);
    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
    RewardsListExclusiveSeparatorBuilder id(@Nullable Number... ids);
    /**
     * This sets the layout resource used in place of the model's default.
     */
    RewardsListExclusiveSeparatorBuilder layout(@LayoutRes int layoutRes);
    RewardsListExclusiveSeparatorBuilder onBind(
        OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelBoundListener
    );
    RewardsListExclusiveSeparatorBuilder onUnbind(
        OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelUnboundListener
    );
    RewardsListExclusiveSeparatorBuilder onVisibilityChanged(
        OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityChangedListener
    );
    /**
     * The listener types are tied to RewardsListExclusiveSeparator_ and
     * ExclusiveSeparatorViewHolder, so callbacks receive the concrete model and holder.
     */
    RewardsListExclusiveSeparatorBuilder onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityStateChangedListener
    );
    RewardsListExclusiveSeparatorBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    /**
     * This is the only setter specific to the separator; every other method here is general Epoxy
     * model setup.
     */
    RewardsListExclusiveSeparatorBuilder message(String message);
}
