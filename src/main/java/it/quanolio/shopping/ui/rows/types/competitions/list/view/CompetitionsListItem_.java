/*
 * Wraps CompetitionsListItem as a chainable Epoxy model bound to a RowSingleViewHolder. Each
 * property setter calls onMutation, writes through the parent's setter and returns this. equals
 * and hashCode cover the item, the click action, showPoints and whether the bound and
 * visibility-state listeners are present. Epoxy diffs models with them, and it compares the hash
 * recorded in addTo during the pre-bind and post-bind checks, which fail if a property changed in
 * between. The two stored listeners are invoked from handlePostBind and onVisibilityStateChanged,
 * and reset clears them and restores defaults.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view;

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

public class CompetitionsListItem_ extends CompetitionsListItem implements GeneratedModel<RowSingleViewHolder>, CompetitionsListItemBuilder {
    /**
     * Assigned by onBind(listener) and invoked after each bind. Only its presence counts in equals
     * and hashCode.
     */
    private OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Assigned by onVisibilityStateChanged(listener) and notified before the base class on each
     * visibility-state change.
     */
    private OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public CompetitionsListItem_() {
        super();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Adding comes first. addWithDebugValidation then saves the current hash for later bind
        // checks to compare.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) { return true; }

        if (!(o instanceof CompetitionsListItem_)) { return false; }
        // The base state, such as the id, is compared before this model's own properties.
        if (!super.equals(o)) { return false; }
        CompetitionsListItem_ that = (CompetitionsListItem_) o;

        // Only presence is compared, so two models with different non-null bound listeners still
        // count as equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) { return false; }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) { return false; }
        // Null-safe item check: both null counts as equal, and exactly one null does not.
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) { return false; }
        if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) { return false; }
        if (getShowPoints() != that.getShowPoints()) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the base hash together with the same fields equals uses. Changing any of them
        // after adding alters this value and trips the bind checks.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
        result = 31 * result + (getShowPoints() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the item and showPoints are printed, followed by the base model's string.
        return "CompetitionsListItem_{" +
                "item=" + getItem() +
                ", showPoints=" + getShowPoints() +
                "}" + super.toString();
    }

    @Override
    public void handlePostBind(RowSingleViewHolder object, int position) {
        // The listener is called before the state check, so a listener that edits the model causes
        // the during-bind failure.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyModel, RowSingleViewHolder object, int position) {
        // Fails if any hashed property changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Default layout resource, used unless layout(...) supplies another.
        return 2131558659;
    }

    @Override
    public CompetitionsListItem_ onBind(OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> epoxyControllerAdapter) {
        // onMutation precedes the assignment so a model already added to a controller can be
        // rejected before it changes.
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = epoxyControllerAdapter;
        return this;
    }

    @Override
    public CompetitionsListItem_ onUnbind(OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> epoxyControllerAdapter) {
        onMutation();
        return this;
    }

    @Override
    public CompetitionsListItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> epoxyControllerAdapter) {
        onMutation();
        // A non-null listener here alters equality and hash, since its presence is compared.
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = epoxyControllerAdapter;
        return this;
    }

    @Override
    public CompetitionsListItem_ onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> epoxyControllerAdapter) {
        onMutation();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
        // The registered listener runs before the base class sees the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public CompetitionsListItem_ item(Loadable<RowItem.Competition> item) {
        onMutation();
        super.setItem(item);
        return this;
    }

    /**
     * The no-argument getters return whatever the matching setter stored last.
     */
    public Loadable<RowItem.Competition> item() {
        return super.getItem();
    }

    @Override
    public CompetitionsListItem_ clickAction(Function0<Unit> clickAction) {
        onMutation();
        super.setClickAction(clickAction);
        return this;
    }

    public Function0<Unit> clickAction() {
        return super.getClickAction();
    }

    @Override
    public CompetitionsListItem_ showPoints(boolean showPoints) {
        onMutation();
        super.setShowPoints(showPoints);
        return this;
    }

    public boolean showPoints() {
        return super.getShowPoints();
    }

    @Override
    public CompetitionsListItem_ reset() {
        // Clears both listeners and returns the item, click action and showPoints to loading, a
        // no-op and false. The base reset runs last.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        super.setItem(new Loadable.LoadingObject<>());
        super.setClickAction(() -> Unit.INSTANCE);
        super.setShowPoints(false);
        // The base reset is applied after this model's fields are restored.
        super.reset();
        return this;
    }

    @Override
    public CompetitionsListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * All id overloads hand their values to the base class to form the model id and return this.
     */
    @Override
    public CompetitionsListItem_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CompetitionsListItem_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CompetitionsListItem_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CompetitionsListItem_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CompetitionsListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public CompetitionsListItem_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    protected RowSingleViewHolder createNewHolder(ViewParent parent) {
        return new RowSingleViewHolder();
    }

    @Override
    public CompetitionsListItem_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CompetitionsListItem_ show() {
        super.show();
        return this;
    }

    @Override
    public CompetitionsListItem_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CompetitionsListItem_ hide() {
        super.hide();
        return this;
    }

    @Override
    public void unbind(RowSingleViewHolder object) {
        super.unbind(object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, RowSingleViewHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, object);
    }
}
