/*
 * Models one voucher in a list row that Epoxy binds through a RowListItemViewHolder. Each fluent
 * setter calls onMutation, stores the item, loading-state flag, image ratio or click action in the
 * base class, and returns this so calls can chain. equals and hashCode read the same fields, plus
 * whether the bound and visibility-state listeners are set, so Epoxy's diff rebinds a row only
 * when that content changes. addTo records the model's state, and the pre-bind and post-bind hooks
 * compare against it to catch changes made after adding. reset puts every compared field back to a
 * default.
 */
package it.quanolio.shopping.ui.rows.types.vouchers;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

/**
 * Generated Epoxy model for {@link VoucherRowListItem}.
 */
public class VoucherRowListItem_ extends VoucherRowListItem
                implements GeneratedModel<RowListItemViewHolder>,
                       VoucherRowListItemBuilder {
        /**
         * Bound listener, called from handlePostBind once the holder is filled; equals and
         * hashCode use only whether it is null.
         */
        private OnModelBoundListener<VoucherRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
        private OnModelUnboundListener<VoucherRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
        /**
         * Visibility-state listener, called before the base handling in onVisibilityStateChanged;
         * like the bound listener, it counts in equality only by being set or not.
         */
        private OnModelVisibilityStateChangedListener<VoucherRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        private OnModelVisibilityChangedListener<VoucherRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

        /**
         * The base add runs first, and then the current state is recorded, so the bind-time checks
         * can see whether anything hashCode reads changed after this point.
         */
        @Override
        public void addTo(EpoxyController controller) {
                super.addTo(controller);
                addWithDebugValidation(controller);
        }

        /**
         * Drives Epoxy's diff: if the base-class state, item, flag, ratio and click action all
         * match, the row counts as unchanged and is not rebound.
         */
        @Override
        public boolean equals(Object o) {
                if (this == o) {
                        return true;
                }

                // Any object that is not a VoucherRowListItem_, including the single-item model,
                // is unequal even with the same field values.
                if (!(o instanceof VoucherRowListItem_)) {
                        return false;
                }

                if (!super.equals(o)) {
                        return false;
                }

                VoucherRowListItem_ that = (VoucherRowListItem_) o;
                // Only presence is compared, so swapping one non-null bound listener for another,
                // such as a new lambda on each build, does not mark the model as changed.
                if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel
                                == null)) {
                        return false;
                }

                if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
                                != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                        return false;
                }

                // Null-safe comparison that uses the item's own equals; two null items match.
                if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
                        return false;
                }

                // The loading-state flag exists only on this list variant, so it takes part in
                // equality only here.
                if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
                        return false;
                }

                // Float.compare makes a NaN ratio equal to itself and treats 0.0f and -0.0f as
                // different, unlike ==.
                if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
                        return false;
                }

                // Whatever equality Function0 instances define decides whether a rebuilt model with a
                // new click action counts as changed.
                if (getClickAction() != null ? !getClickAction().equals(that.getClickAction())
                                : that.getClickAction() != null) {
                        return false;
                }

                return true;
        }

        /**
         * Layout used when layout() is never called; the value is a resource id and differs from
         * the single-item model's.
         */
        @Override
        @LayoutRes
        protected int getDefaultLayout() {
                return 2131558658;
        }

        /**
         * Mixes the same fields that equals reads, so equal models hash alike; the bind-time
         * checks also compare this value, so a field listed here that changes after addTo is
         * caught.
         */
        @Override
        public int hashCode() {
                int result = super.hashCode();
                // Each listener adds only 1 or 0 for presence; 961 is 31 times 31.
                result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
                result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
                result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
                result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
                // A ratio of 1.5f adds Float.floatToIntBits(1.5f), which is 1069547520; both 0.0f
                // and -0.0f add 0, because -0.0f != +0.0f is false.
                result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
                result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
                return result;
        }

        /**
         * Shows the item, flag and ratio, then appends the base model's text; the click action and
         * listeners are left out.
         */
        @Override
        public String toString() {
                return "VoucherRowListItem_{"
                                + "item=" + getItem()
                                + ", enableLoadingStates=" + getEnableLoadingStates()
                                + ", imageRatio=" + getImageRatio()
                                + "}"
                                + super.toString();
        }

        /**
         * The holder is built without looking at the parent.
         */
        @Override
        protected RowListItemViewHolder createNewHolder(ViewParent parent) {
                return new RowListItemViewHolder();
        }

        /**
         * Runs before the view is bound and, through the base class, compares the current hash
         * with the one recorded in addTo, reporting the message if a setter ran in between.
         */
        @Override
        public void handlePreBind(EpoxyViewHolder helper,
                        RowListItemViewHolder object, int position) {
                validateStateHasNotChangedSinceAdded(
                                "The model was changed between being added to the controller and being bound.",
                                position);
        }

        /**
         * The bound listener runs before the second check, so a listener that changes any compared
         * field during the bind is also reported.
         */
        @Override
        public void handlePostBind(RowListItemViewHolder object, int position) {
                if (onModelBoundListener_epoxyGeneratedModel != null) {
                        onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
                }

                validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }

        @Override
        public VoucherRowListItem_ layout(@LayoutRes int layoutRes) {
                super.layout(layoutRes);
                return this;
        }

        /**
         * Like every setter here, it calls onMutation before storing, which lets the base reject a
         * change to a model already added to a controller.
         */
        @Override
        public VoucherRowListItem_ onBind(OnModelBoundListener<VoucherRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel) {
                onMutation();
                this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
                return this;
        }

        @Override
        public VoucherRowListItem_ onUnbind(OnModelUnboundListener<VoucherRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
                onMutation();
                return this;
        }

        @Override
        public VoucherRowListItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VoucherRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
                onMutation();
                this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
                return this;
        }

        @Override
        public VoucherRowListItem_ onVisibilityChanged(OnModelVisibilityChangedListener<VoucherRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
                onMutation();
                return this;
        }

        /**
         * Passes the state change to the stored listener first, when one is set, and then to the
         * base implementation.
         */
        @Override
        public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
                if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
                        onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
                }
                super.onVisibilityStateChanged(visibilityState, object);
        }

        @Override
        public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RowListItemViewHolder object) {
                super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
        }

        @Override
        public void unbind(RowListItemViewHolder object) {
                super.unbind(object);
        }

        /**
         * Span sizing stays in the base class; this override only narrows the return type so calls
         * can chain.
         */
        @Override
        public VoucherRowListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
                super.spanSizeOverride(spanSizeOverride);
                return this;
        }

        @Override
        public VoucherRowListItem_ reset() {
                // Everything that equals and hashCode read is cleared before the base reset,
                // giving defaults of loading, false, 0.0f and a no-op.
                onModelBoundListener_epoxyGeneratedModel = null;
                onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
                // A new loading placeholder is used instead of null, so getItem() is not null
                // after a reset.
                super.setItem(new Loadable.LoadingObject<>());
                super.setEnableLoadingStates(false);
                super.setImageRatio(0.0f);
                // The no-op action returns Unit.INSTANCE, the value a Function0<Unit> must return.
                super.setClickAction(() -> Unit.INSTANCE);
                super.reset();
                return this;
        }

        @Override
        public VoucherRowListItem_ hide() {
                super.hide();
                return this;
        }

        @Override
        public VoucherRowListItem_ show() {
                super.show();
                return this;
        }

        @Override
        public VoucherRowListItem_ show(boolean show) {
                super.show(show);
                return this;
        }

        /**
         * Records the mutation and stores the item in the base; the no-argument item() below reads
         * it back without a mutation check.
         */
        @Override
        public VoucherRowListItem_ item(
                        Loadable<RowItem.Voucher> item) {
                onMutation();
                super.setItem(item);
                return this;
        }

        public Loadable<RowItem.Voucher> item() {
                return super.getItem();
        }

        /**
         * Stored through the base setter after onMutation, so flipping the flag after addTo
         * changes hashCode and is caught at bind time.
         */
        @Override
        public VoucherRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
                onMutation();
                super.setEnableLoadingStates(enableLoadingStates);
                return this;
        }

        public boolean enableLoadingStates() {
                return super.getEnableLoadingStates();
        }

        /**
         * The ratio is passed to the base unchanged; equality and hashing then treat it as
         * described above.
         */
        @Override
        public VoucherRowListItem_ imageRatio(float imageRatio) {
                onMutation();
                super.setImageRatio(imageRatio);
                return this;
        }

        public float imageRatio() {
                return super.getImageRatio();
        }

        @Override
        public VoucherRowListItem_ clickAction(
                        Function0<Unit> clickAction) {
                onMutation();
                super.setClickAction(clickAction);
                return this;
        }

        /**
         * The no-argument readers do not call onMutation, so reading a value never counts as a
         * change.
         */
        public Function0<Unit> clickAction() {
                return super.getClickAction();
        }

        /**
         * The id overloads hand the keys to the base model, which turns them into a single long
         * id, and then return this as a VoucherRowListItem_ so chains keep the concrete type.
         */
        @Override
        public VoucherRowListItem_ id(long id) {
                super.id(id);
                return this;
        }

        @Override
        public VoucherRowListItem_ id(@Nullable Number... ids) {
                super.id(ids);
                return this;
        }

        @Override
        public VoucherRowListItem_ id(long id1, long id2) {
                super.id(id1, id2);
                return this;
        }

        @Override
        public VoucherRowListItem_ id(@Nullable CharSequence key) {
                super.id(key);
                return this;
        }

        @Override
        public VoucherRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
                super.id(key1, key2);
                return this;
        }

        @Override
        public VoucherRowListItem_ id(@Nullable CharSequence key, long id) {
                super.id(key, id);
                return this;
        }
}
