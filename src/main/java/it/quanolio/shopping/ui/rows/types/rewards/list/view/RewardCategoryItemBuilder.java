/*
 * Declares the chained setters that RewardCategoryItem_ implements, each returning the builder so
 * calls can be strung together. The id overloads set the identity Epoxy uses to match models
 * across builds. The listener setters take callbacks typed to RewardCategoryItem_ and
 * RewardCategoryViewHolder. name, selected and clickAction set the item's own data.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A Builder interface for creating {@link RewardCategoryItem}.
 */
public interface RewardCategoryItemBuilder {
    /**
     * Several id forms let a caller key the item by one number, a pair of numbers, text, text plus
     * a number, several strings or several numbers.
     */
    RewardCategoryItemBuilder id(long id);
    RewardCategoryItemBuilder id(long id1, long id2);
    RewardCategoryItemBuilder id(@Nullable CharSequence key);
    RewardCategoryItemBuilder id(@Nullable CharSequence key, long id1);
    RewardCategoryItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
    RewardCategoryItemBuilder id(@Nullable Number... ids);
    RewardCategoryItemBuilder layout(@LayoutRes int layoutRes);
    RewardCategoryItemBuilder onBind(
        OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelBoundListener
    );
    RewardCategoryItemBuilder onUnbind(
        OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelUnboundListener
    );
    RewardCategoryItemBuilder onVisibilityChanged(
        OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityChangedListener
    );
    RewardCategoryItemBuilder onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityStateChangedListener
    );
    /**
     * The annotation allows null here.
     */
    RewardCategoryItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    RewardCategoryItemBuilder name(String name);
    /**
     * In the implementing model this is part of equals and hashCode, so toggling it makes the
     * model differ from its previous build.
     */
    RewardCategoryItemBuilder selected(boolean selected);
    /**
     * The generated model's reset sets this to a no-op lambda rather than null.
     */
    RewardCategoryItemBuilder clickAction(Function0<Unit> clickAction);
}
