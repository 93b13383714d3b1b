/*
 * Wraps GameRowSingleItem as an Epoxy model for one game row entry. It keeps the loadable game, an
 * image ratio and a click callback on the base class, plus optional bind and visibility-state
 * listeners of its own. Callers chain the setters, each guarded by onMutation, then add the model
 * to an EpoxyController through addTo. Around each bind, handlePreBind and handlePostBind compare
 * the model's hash with the one recorded at addTo, and throw with their message if it differs.
 * equals and hashCode decide when the controller sees the row as changed.
 */
package it.quanolio.shopping.ui.rows.types.games;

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

public class GameRowSingleItem_ extends GameRowSingleItem implements GeneratedModel<RowSingleViewHolder>, GameRowSingleItemBuilder {
    /**
     * Wherever equals or hashCode use these listeners, they test only whether one is set.
     * Replacing one set listener with another therefore leaves equality and hash unchanged.
     */
    private OnModelBoundListener<GameRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<GameRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<GameRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<GameRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * The base call adds the model to the controller. addWithDebugValidation then records the
     * model's hash at this point, which the bind-time checks compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Models match only if the base EpoxyModel state matches and both have, or both lack, a bound
     * listener and a visibility-state listener. Item, image ratio and click action must also
     * match, and a null item or click action matches only null. Epoxy's diffing uses this to
     * decide whether a row needs rebinding.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameRowSingleItem_)) return false;
        if (!super.equals(o)) return false;

        GameRowSingleItem_ that = (GameRowSingleItem_) o;

        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null)
            return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.getImageRatio(), getImageRatio()) != 0)
            return false;
        // A lambda compares by identity, so passing a new lambda on every build makes the model
        // unequal to its previous version.
        if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)
            return false;
        return true;
    }

    /**
     * Layout resource used when no layout(...) is set; GamesListItem_ returns the same id.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return 2131558659;
    }

    /**
     * Mixes the base hash with each field in a 31-multiplier chain, and int overflow simply wraps.
     * A set listener adds 1 and a null one adds 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        // -0.0f == +0.0f holds here, so both zeros add 0, and any other value adds its IEEE bits.
        // For example, 1.5f adds 1069547520 (0x3FC00000). The two zeros differ in equals but share
        // a hash, which the hash contract allows.
        result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
        result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GameRowSingleItem_{" +
                "item=" + getItem() +
                ", imageRatio=" + getImageRatio() +
                "}" + super.toString();
    }

    @Override
    public void unbind(RowSingleViewHolder holder) {
        super.unbind(holder);
    }

    /**
     * Reads such as this one, item() and imageRatio() skip onMutation, so they still work after
     * the model is added.
     */
    public Function0<Unit> clickAction() {
        return super.getClickAction();
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightPx, int visibleHeightPx, RowSingleViewHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightPx, visibleHeightPx, holder);
    }

    /**
     * The listener runs before the base handling and receives model, holder and state, an order
     * that differs from this method's own parameters.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public GameRowSingleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<GameRowSingleItem_, RowSingleViewHolder> visibilityChangedListener) {
        onMutation();
        return this;
    }

    /**
     * onMutation runs before the field is stored, so a model that is already added is rejected
     * before anything changes. Passing null clears the listener.
     */
    @Override
    public GameRowSingleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GameRowSingleItem_, RowSingleViewHolder> visibilityStateChangedListener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = visibilityStateChangedListener;
        return this;
    }

    /**
     * Each id overload hands its keys to the base EpoxyModel id and returns this typed as
     * GameRowSingleItem_, keeping chains on the concrete type.
     */
    @Override
    public GameRowSingleItem_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GameRowSingleItem_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public GameRowSingleItem_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public GameRowSingleItem_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public GameRowSingleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public GameRowSingleItem_ id(@Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public GameRowSingleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public GameRowSingleItem_ item(Loadable<RowItem.Game> item) {
        onMutation();
        super.setItem(item);
        return this;
    }

    public Loadable<RowItem.Game> item() {
        return super.getItem();
    }

    /**
     * There is no range check: 0, negative values and NaN are all stored as given.
     */
    @Override
    public GameRowSingleItem_ imageRatio(float imageRatio) {
        onMutation();
        super.setImageRatio(imageRatio);
        return this;
    }

    public float imageRatio() {
        return super.getImageRatio();
    }

    @Override
    public GameRowSingleItem_ clickAction(Function0<Unit> clickAction) {
        onMutation();
        super.setClickAction(clickAction);
        return this;
    }

    /**
     * The parent is not used; each call returns a fresh, empty holder for Epoxy to bind a view
     * into.
     */
    @Override
    protected RowSingleViewHolder createNewHolder(ViewParent parent) {
        return new RowSingleViewHolder();
    }

    @Override
    public GameRowSingleItem_ show() {
        super.show();
        return this;
    }

    @Override
    public GameRowSingleItem_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public GameRowSingleItem_ hide() {
        super.hide();
        return this;
    }

    @Override
    public GameRowSingleItem_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public GameRowSingleItem_ onBind(OnModelBoundListener<GameRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public GameRowSingleItem_ onUnbind(OnModelUnboundListener<GameRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
        onMutation();
        return this;
    }

    /**
     * The two holder arguments are unused; only the position goes into the failure message.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyController, RowSingleViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The listener runs before the state check, so a listener that alters the model while it is
     * bound fails with the "during the bind call" message.
     */
    @Override
    public void handlePostBind(RowSingleViewHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public GameRowSingleItem_ reset() {
        // Every field this class sets goes back to its default (no listeners, loading item, no-op
        // click action, ratio 0) before the base reset. No earlier value then leaks into equals or
        // hashCode.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        super.setItem(new Loadable.LoadingObject<>());
        super.setImageRatio(0);
        super.setClickAction(() -> Unit.INSTANCE);
        super.reset();
        return this;
    }
}
