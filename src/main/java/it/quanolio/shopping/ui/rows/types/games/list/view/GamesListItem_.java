/*
 * Wraps GamesListItem as an Epoxy model for one entry in a games list. It holds a loadable game
 * and a click callback on the base class, plus optional bind and visibility-state listeners. It
 * mirrors GameRowSingleItem_ without an image ratio: setters check onMutation and return this, and
 * addTo records the state. The pre- and post-bind hooks then fail if that state has changed since.
 * equals and hashCode decide when the controller treats the entry as changed and rebinds it.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view;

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

public class GamesListItem_ extends GamesListItem implements GeneratedModel<RowSingleViewHolder>, GamesListItemBuilder {
    /**
     * equals and hashCode check only whether these listeners are null, never which object they
     * hold.
     */
    private OnModelBoundListener<GamesListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<GamesListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<GamesListItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<GamesListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * The base adds the model first; addWithDebugValidation then stores the hash that
     * handlePreBind and handlePostBind later compare with.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Matches on base state, on whether a bound or visibility-state listener is set on both sides,
     * and on item and click action, where null equals only null. A fresh click lambda on each
     * build compares by identity and makes the models unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GamesListItem_)) return false;
        if (!super.equals(o)) return false;

        GamesListItem_ that = (GamesListItem_) o;

        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null)
            return false;
        if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)
            return false;
        return true;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Same resource id as GameRowSingleItem_, used unless layout(...) overrides it.
        return 2131558659;
    }

    /**
     * Standard 31-multiplier chain on the base hash, with int overflow wrapping. A set listener
     * adds 1, while a null listener, item or click action adds 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the item appears; the click action and listeners are left out, and the base
        // description follows.
        return "GamesListItem_{" +
                "item=" + getItem() +
                "}" + super.toString();
    }

    @Override
    public void unbind(RowSingleViewHolder holder) {
        super.unbind(holder);
    }

    public Function0<Unit> clickAction() {
        return super.getClickAction();
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightPx, int visibleHeightPx, RowSingleViewHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightPx, visibleHeightPx, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder holder) {
        // The listener gets the model, holder and state in that order before the base class
        // handles the change.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public GamesListItem_ onVisibilityChanged(OnModelVisibilityChangedListener<GamesListItem_, RowSingleViewHolder> visibilityChangedListener) {
        onMutation();
        return this;
    }

    /**
     * onMutation runs first, so a model already added is rejected and keeps its old listener.
     */
    @Override
    public GamesListItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GamesListItem_, RowSingleViewHolder> visibilityStateChangedListener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = visibilityStateChangedListener;
        return this;
    }

    /**
     * The id overloads forward to the base and return this as GamesListItem_ so chained calls keep
     * the concrete type.
     */
    @Override
    public GamesListItem_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GamesListItem_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public GamesListItem_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public GamesListItem_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public GamesListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public GamesListItem_ id(@Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public GamesListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Checked by onMutation before storing. A null item is accepted and later counts equal only to
     * another null item.
     */
    @Override
    public GamesListItem_ item(Loadable<RowItem.Game> item) {
        onMutation();
        super.setItem(item);
        return this;
    }

    public Loadable<RowItem.Game> item() {
        return super.getItem();
    }

    @Override
    public GamesListItem_ clickAction(Function0<Unit> clickAction) {
        onMutation();
        super.setClickAction(clickAction);
        return this;
    }

    /**
     * The parent is not used; each call returns a fresh, empty holder.
     */
    @Override
    protected RowSingleViewHolder createNewHolder(ViewParent parent) {
        return new RowSingleViewHolder();
    }

    @Override
    public GamesListItem_ show() {
        super.show();
        return this;
    }

    @Override
    public GamesListItem_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public GamesListItem_ hide() {
        super.hide();
        return this;
    }

    @Override
    public GamesListItem_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public GamesListItem_ onBind(OnModelBoundListener<GamesListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public GamesListItem_ onUnbind(OnModelUnboundListener<GamesListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
        onMutation();
        return this;
    }

    /**
     * Fails with this message and the position if the hash no longer matches the one recorded in
     * addTo.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyController, RowSingleViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener is called before the check, so a listener that changes the model during
     * binding is reported with the "during the bind call" message.
     */
    @Override
    public void handlePostBind(RowSingleViewHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public GamesListItem_ reset() {
        // Every field this class sets goes back to its default before the base reset, so no earlier item, click
        // action or listener leaks into equals or hashCode.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        super.setItem(new Loadable.LoadingObject<>());
        super.setClickAction(() -> Unit.INSTANCE);
        super.reset();
        return this;
    }
}
