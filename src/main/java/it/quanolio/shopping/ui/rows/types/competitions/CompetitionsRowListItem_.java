/*
 * Wraps CompetitionsRowListItem as a chainable Epoxy model. Each setter first calls onMutation,
 * then writes the property through the parent's setter, then returns this. equals and hashCode
 * cover the item, the click action, the loading and price flags, the image ratio and whether the
 * bound and visibility-state listeners are set. Epoxy uses them to diff models, and it compares
 * the hash recorded by addTo in handlePreBind and handlePostBind, so a property changed after
 * adding causes a failure there. The stored listeners are called from handlePostBind and
 * onVisibilityStateChanged, and reset clears both and restores every property default.
 */
package it.quanolio.shopping.ui.rows.types.competitions;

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

public class CompetitionsRowListItem_ extends CompetitionsRowListItem implements GeneratedModel<RowListItemViewHolder>, CompetitionsRowListItemBuilder {
    /**
     * Set by onBind(listener) and called at the end of each bind. Only whether it is null enters
     * equals and hashCode.
     */
    private OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Set by onVisibilityStateChanged(listener) and told of each visibility-state change before
     * the base class is. Like the bound listener, it is compared only by being null or not.
     */
    private OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public CompetitionsRowListItem_() {
        super();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The base class adds the model first. addWithDebugValidation then records its hash, which
        // the pre-bind and post-bind checks later compare against.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) { return true; }

        // Any object that is not this model type, including null, is unequal.
        if (!(o instanceof CompetitionsRowListItem_)) { return false; }
        // Base model state, such as the id, must match before the properties below are checked.
        if (!super.equals(o)) { return false; }
        CompetitionsRowListItem_ that = (CompetitionsRowListItem_) o;

        // Listeners are compared only by presence, so swapping one non-null listener for another
        // leaves two models equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) { return false; }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) { return false; }
        // Null-safe comparison: two null items are equal, and one null item makes the models
        // unequal.
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) { return false; }
        if (getEnableLoadingStates() != that.getEnableLoadingStates()) { return false; }
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) { return false; }
        if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) { return false; }
        if (getShowPrice() != that.getShowPrice()) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in the same properties equals checks, so equal
        // models hash alike. This value is what validateStateHasNotChangedSinceAdded checks
        // against the hash recorded when the model was added.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
        // A ratio that == treats as zero, which includes -0.0f, adds 0. Any other ratio adds its
        // raw bits; for example, 1.0f adds 1065353216.
        result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
        result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
        result = 31 * result + (getShowPrice() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The click action and listeners are not printed. The base model's own string is appended
        // after the closing brace.
        return "CompetitionsRowListItem_{" +
                "item=" + getItem() +
                ", enableLoadingStates=" + getEnableLoadingStates() +
                ", imageRatio=" + getImageRatio() +
                ", showPrice=" + getShowPrice() +
                "}" + super.toString();
    }

    @Override
    public void handlePostBind(RowListItemViewHolder object, int position) {
        // The bound listener runs before the check. A listener that changes a hashed property
        // therefore makes the check fail with the during-bind message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyModel, RowListItemViewHolder object, int position) {
        // Runs before binding. If any hashed property changed since addTo, this throws with the
        // message given.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Layout resource used when no layout call has set one.
        return 2131558658;
    }

    @Override
    public CompetitionsRowListItem_ onBind(OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> epoxyControllerAdapter) {
        // onMutation runs before the write so Epoxy can reject a change to a model that is already
        // in a controller.
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = epoxyControllerAdapter;
        return this;
    }

    @Override
    public CompetitionsRowListItem_ onUnbind(OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> epoxyControllerAdapter) {
        onMutation();
        return this;
    }

    @Override
    public CompetitionsRowListItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> epoxyControllerAdapter) {
        onMutation();
        // Storing a non-null listener here changes equals and hashCode, because its presence is
        // compared.
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = epoxyControllerAdapter;
        return this;
    }

    @Override
    public CompetitionsRowListItem_ onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> epoxyControllerAdapter) {
        onMutation();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
        // The registered listener hears of the change first, then the base class handles it.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public CompetitionsRowListItem_ item(Loadable<RowItem.Competition> item) {
        onMutation();
        super.setItem(item);
        return this;
    }

    /**
     * Each no-argument overload like this one reads back the value last given to the matching
     * setter.
     */
    public Loadable<RowItem.Competition> item() {
        return super.getItem();
    }

    @Override
    public CompetitionsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
        onMutation();
        super.setEnableLoadingStates(enableLoadingStates);
        return this;
    }

    public boolean enableLoadingStates() {
        return super.getEnableLoadingStates();
    }

    @Override
    public CompetitionsRowListItem_ imageRatio(float imageRatio) {
        onMutation();
        super.setImageRatio(imageRatio);
        return this;
    }

    public float imageRatio() {
        return super.getImageRatio();
    }

    @Override
    public CompetitionsRowListItem_ clickAction(Function0<Unit> clickAction) {
        onMutation();
        super.setClickAction(clickAction);
        return this;
    }

    public Function0<Unit> clickAction() {
        return super.getClickAction();
    }

    @Override
    public CompetitionsRowListItem_ showPrice(boolean showPrice) {
        onMutation();
        super.setShowPrice(showPrice);
        return this;
    }

    public boolean showPrice() {
        return super.getShowPrice();
    }

    @Override
    public CompetitionsRowListItem_ reset() {
        // Puts every property back to its default: item loading and a click action that does nothing, both flags false,
        // image ratio 0. The base reset runs last.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        super.setItem(new Loadable.LoadingObject<>());
        super.setEnableLoadingStates(false);
        super.setImageRatio(0f);
        super.setClickAction(() -> Unit.INSTANCE);
        super.setShowPrice(false);
        // The base reset runs after all fields here have their defaults.
        super.reset();
        return this;
    }

    @Override
    public CompetitionsRowListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Each id overload passes its values to the base class, which forms the model id from them,
     * and returns this for chaining.
     */
    @Override
    public CompetitionsRowListItem_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    protected RowListItemViewHolder createNewHolder(ViewParent parent) {
        return new RowListItemViewHolder();
    }

    @Override
    public CompetitionsRowListItem_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ show() {
        super.show();
        return this;
    }

    @Override
    public CompetitionsRowListItem_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CompetitionsRowListItem_ hide() {
        super.hide();
        return this;
    }

    @Override
    public void unbind(RowListItemViewHolder object) {
        super.unbind(object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, RowListItemViewHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, object);
    }
}
