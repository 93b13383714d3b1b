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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

/**
 * Builder interface for {@link VoucherRowSingleItem_}.
 * This interface defines the fluent API for constructing instances.
 */
public interface VoucherRowSingleItemBuilder {
    /** Sets the layout resource ID for this model. */
    VoucherRowSingleItemBuilder layout(@LayoutRes int layoutRes);

    /** Sets a listener that fires when this model is bound. */
    VoucherRowSingleItemBuilder onBind(OnModelBoundListener<VoucherRowSingleItem_, RowSingleViewHolder> listener);

    /** Sets a listener that fires when this model is unbound. */
    VoucherRowSingleItemBuilder onUnbind(OnModelUnboundListener<VoucherRowSingleItem_, RowSingleViewHolder> listener);

    /** Sets a listener that fires when this model's visibility on screen changes. */
    VoucherRowSingleItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> listener);

    /** Sets a listener that fires when this model's visibility on screen changes. */
    VoucherRowSingleItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> listener);

    /**
     * Sets a custom span size for this model.
     *
     * @param spanSizeOverride the custom span size override.
     */
    VoucherRowSingleItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The voucher item to render.
     */
    VoucherRowSingleItemBuilder item(Loadable<RowItem.Voucher> item);

    /**
     * The aspect ratio for the image.
     */
    VoucherRowSingleItemBuilder imageRatio(float imageRatio);

    /**
     * The function to call when the item is clicked.
     */
    VoucherRowSingleItemBuilder clickAction(Function0<Unit> clickAction);
    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeyParts);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(@Nullable CharSequence key);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(@Nullable CharSequence key, long secondaryKey);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(@Nullable Number... ids);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(long id);

    /**
     * Set a stable unique id for this model
     */
    VoucherRowSingleItemBuilder id(long id, long secondaryKey);
}
