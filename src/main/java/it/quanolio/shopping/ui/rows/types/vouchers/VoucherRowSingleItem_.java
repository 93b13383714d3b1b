/*
 * Models one voucher shown as a single row that Epoxy binds through a RowSingleViewHolder, with an
 * item, image ratio and click action but no loading-state flag. Setters call onMutation before
 * writing to the base class and return this for chaining. equals and hashCode compare those three
 * values and whether the bound and visibility-state listeners are present, which decides when
 * Epoxy's diff rebinds the row. addTo records the state, and the two bind hooks check it against
 * that record. reset returns the compared fields to defaults before the base reset.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

/**
 * Generated Epoxy model for {@link VoucherRowSingleItem}.
 */
public class VoucherRowSingleItem_ extends VoucherRowSingleItem
                implements GeneratedModel<RowSingleViewHolder>, VoucherRowSingleItemBuilder {
        /**
         * Called in handlePostBind after the holder is filled; only its presence affects equals
         * and hashCode.
         */
        private OnModelBoundListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
        private OnModelUnboundListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
        /**
         * Notified ahead of the base class on each visibility-state change; like the bound
         * listener, equality sees only whether it is set.
         */
        private OnModelVisibilityStateChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        private OnModelVisibilityChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

        /**
         * Recording after the base add gives the bind hooks a reference state; a compared field
         * changed later shows up as a different hash.
         */
        @Override
        public void addTo(EpoxyController controller) {
                super.addTo(controller);
                addWithDebugValidation(controller);
        }

        /**
         * Two models match when the base state, item, ratio and click action are equal and the
         * same listeners are present or absent, so the diff can skip rebinding the row.
         */
        @Override
        public boolean equals(Object o) {
                if (this == o) {
                        return true;
                }

                // A list-row model with identical values is still unequal, because only
                // VoucherRowSingleItem_ instances pass this check.
                if (!(o instanceof VoucherRowSingleItem_)) {
                        return false;
                }

                if (!super.equals(o)) {
                        return false;
                }

                VoucherRowSingleItem_ that = (VoucherRowSingleItem_) o;
                // A new non-null bound listener on every build does not by itself make the model
                // differ, since only null-ness is compared.
                if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel
                                == null)) {
                        return false;
                }

                if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
                                != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                        return false;
                }

                // Uses the item's equals when this item is non-null; otherwise the other item must
                // also be null.
                if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
                        return false;
                }

                // With Float.compare, NaN equals NaN, while 0.0f and -0.0f count as different
                // ratios.
                if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
                        return false;
                }

                // Whether a new click action instance makes the model differ depends on the
                // equality of the Function0 type.
                if (getClickAction() != null ? !getClickAction().equals(that.getClickAction())
                                : that.getClickAction() != null) {
                        return false;
                }

                return true;
        }

        /**
         * Default layout resource id, used unless layout() sets another; it is not the list
         * variant's id.
         */
        @Override
        @LayoutRes
        protected int getDefaultLayout() {
                return 2131558659;
        }

        /**
         * Hashes the same fields equals compares, and the bind-time checks compare this hash with
         * the one taken at addTo.
         */
        @Override
        public int hashCode() {
                int result = super.hashCode();
                // Listener presence contributes 1 or 0; the 961 factor equals 31 squared.
                result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
                result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
                result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
                // For example, a ratio of 1.5f contributes floatToIntBits(1.5f), which is
                // 1069547520, while 0.0f or -0.0f contributes 0 because both compare equal to
                // +0.0f.
                result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
                result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
                return result;
        }

        /**
         * Lists the item and ratio before the base model's own text; the click action is not
         * printed.
         */
        @Override
        public String toString() {
                return "VoucherRowSingleItem_{"
                                + "item=" + getItem()
                                + ", imageRatio=" + getImageRatio()
                                + "}"
                                + super.toString();
        }

        /**
         * A new holder is made for each call; the parent is not consulted.
         */
        @Override
        protected RowSingleViewHolder createNewHolder(ViewParent parent) {
                return new RowSingleViewHolder();
        }

        /**
         * Checked before binding: if the state differs from what addTo recorded, the base reports
         * this message with the position.
         */
        @Override
        public void handlePreBind(EpoxyViewHolder helper,
                        RowSingleViewHolder object, int position) {
                validateStateHasNotChangedSinceAdded(
                                "The model was changed between being added to the controller and being bound.",
                                position);
        }

        /**
         * The listener runs first, so changes it makes to compared fields during binding are
         * caught by the check that follows.
         */
        @Override
        public void handlePostBind(RowSingleViewHolder object, int position) {
                if (onModelBoundListener_epoxyGeneratedModel != null) {
                        onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
                }

                validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }

        @Override
        public VoucherRowSingleItem_ layout(@LayoutRes int layoutRes) {
                super.layout(layoutRes);
                return this;
        }

        /**
         * onMutation runs before the field is written, giving the base a chance to refuse edits
         * once the model is in a controller.
         */
        @Override
        public VoucherRowSingleItem_ onBind(OnModelBoundListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel) {
                onMutation();
                this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
                return this;
        }

        @Override
        public VoucherRowSingleItem_ onUnbind(OnModelUnboundListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
                onMutation();
                return this;
        }

        @Override
        public VoucherRowSingleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
                onMutation();
                this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
                return this;
        }

        @Override
        public VoucherRowSingleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<VoucherRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
                onMutation();
                return this;
        }

        /**
         * The optional listener hears the new state before the base class handles it.
         */
        @Override
        public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
                if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
                        onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
                }
                super.onVisibilityStateChanged(visibilityState, object);
        }

        @Override
        public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
                super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
        }

        @Override
        public void unbind(RowSingleViewHolder object) {
                super.unbind(object);
        }

        /**
         * Delegates span sizing to the base and returns this typed as VoucherRowSingleItem_.
         */
        @Override
        public VoucherRowSingleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
                super.spanSizeOverride(spanSizeOverride);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ reset() {
                // Resets every field used by equals and hashCode to loading, 0.0f or a no-op, then
                // lets the base reset its own state.
                onModelBoundListener_epoxyGeneratedModel = null;
                onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
                // Reset leaves a loading placeholder instead of null, so equals and hashCode take
                // their non-null branch.
                super.setItem(new Loadable.LoadingObject<>());
                super.setImageRatio(0.0f);
                // The default action does nothing and returns Unit.INSTANCE, as a Function0<Unit>
                // requires.
                super.setClickAction(() -> Unit.INSTANCE);
                super.reset();
                return this;
        }

        @Override
        public VoucherRowSingleItem_ hide() {
                super.hide();
                return this;
        }

        @Override
        public VoucherRowSingleItem_ show() {
                super.show();
                return this;
        }

        @Override
        public VoucherRowSingleItem_ show(boolean show) {
                super.show(show);
                return this;
        }

        /**
         * Mutation is recorded first, then the base stores the item; item() without arguments
         * reads it back.
         */
        @Override
        public VoucherRowSingleItem_ item(
                        Loadable<RowItem.Voucher> item) {
                onMutation();
                super.setItem(item);
                return this;
        }

        public Loadable<RowItem.Voucher> item() {
                return super.getItem();
        }

        /**
         * The ratio goes to the base as given; hashing and equality use its bit pattern and
         * Float.compare.
         */
        @Override
        public VoucherRowSingleItem_ imageRatio(float imageRatio) {
                onMutation();
                super.setImageRatio(imageRatio);
                return this;
        }

        public float imageRatio() {
                return super.getImageRatio();
        }

        @Override
        public VoucherRowSingleItem_ clickAction(
                        Function0<Unit> clickAction) {
                onMutation();
                super.setClickAction(clickAction);
                return this;
        }

        /**
         * These readers skip onMutation, so reading after addTo is never treated as a change.
         */
        public Function0<Unit> clickAction() {
                return super.getClickAction();
        }

        /**
         * Each id overload forwards to the base, which reduces the keys to one long id, and
         * returns this with the concrete type for chaining.
         */
        @Override
        public VoucherRowSingleItem_ id(long id) {
                super.id(id);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ id(@Nullable Number... ids) {
                super.id(ids);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ id(long id1, long id2) {
                super.id(id1, id2);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ id(@Nullable CharSequence key) {
                super.id(key);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
                super.id(key1, key2);
                return this;
        }

        @Override
        public VoucherRowSingleItem_ id(@Nullable CharSequence key, long id) {
                super.id(key, id);
                return this;
        }
}
