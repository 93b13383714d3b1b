package it.quanolio.shopping.ui.rows.types.vouchers;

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
 * Builder interface for {@link VoucherRowListItem_}.
 * This interface defines the fluent API for constructing instances.
 */
public interface VoucherRowListItemBuilder {
    /** Sets the layout resource ID for this model. */
    VoucherRowListItemBuilder layout(@LayoutRes int layoutRes);

    /** Sets a listener that fires when this model is bound. */
    VoucherRowListItemBuilder onBind(OnModelBoundListener<VoucherRowListItem_, RowListItemViewHolder> listener);

    /** Sets a listener that fires when this model is unbound. */
    VoucherRowListItemBuilder onUnbind(OnModelUnboundListener<VoucherRowListItem_, RowListItemViewHolder> listener);

    /** Sets a listener that fires when this model's visibility on screen changes. */
    VoucherRowListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VoucherRowListItem_, RowListItemViewHolder> listener);

    /** Sets a listener that fires when this model's visibility on screen changes. */
    VoucherRowListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<VoucherRowListItem_, RowListItemViewHolder> listener);

    /**
     * Sets a custom span size for this model.
     *
     * @param spanSizeOverride the custom span size override.
     */
    VoucherRowListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The voucher item to render.
     */
    VoucherRowListItemBuilder item(Loadable<RowItem.Voucher> item);

    /**
     * Sets whether loading states are enabled.
     */
    VoucherRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

    /**
     * The aspect ratio for the image.
     */
    VoucherRowListItemBuilder imageRatio(float imageRatio);

    /**
     * The function to call when the item is clicked.
     */
    VoucherRowListItemBuilder clickAction(Function0<Unit> clickAction);
    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeyParts);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(@Nullable CharSequence key);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(@Nullable CharSequence key, long secondaryKey);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(@Nullable Number... ids);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(long id);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowListItemBuilder id(long id, long secondaryKey);
}
