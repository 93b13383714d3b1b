/*
 * Epoxy model for one entry of an activities row: it carries a Loadable activity, a loading-states
 * flag, an image ratio and a click callback, and the parent class does the binding into a
 * RowListItemViewHolder. Callers chain the builder setters, each guarded by onMutation, then call
 * addTo; once the model is added, any change is reported by the checks in handlePreBind and
 * handlePostBind. equals and hashCode decide whether a rebuilt model counts as changed, and reset
 * returns the four properties and the stored listeners to their defaults.
 */
package it.quanolio.shopping.ui.rows.types.activities;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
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
 * Generated file. Do not modify! 
 */
public class ActivitiesRowListItem_ extends ActivitiesRowListItem implements GeneratedModel<RowListItemViewHolder>, ActivitiesRowListItemBuilder {
  /**
   * Called from handlePostBind; equals and hashCode see only whether it is null, so replacing one
   * listener with another does not count as a change.
   */
  private OnModelBoundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Called from onVisibilityStateChanged ahead of the parent's own handling; like the bound
   * listener, it counts only by being null or not.
   */
  private OnModelVisibilityStateChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model, then addWithDebugValidation records its hashCode as the baseline that the
    // later bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Equal when the parent fields match, the bound and visibility-state listeners are set or unset
   * on both sides, and item, enableLoadingStates, imageRatio and clickAction all match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ActivitiesRowListItem_)) return false;
    if (!super.equals(o)) return false;
    ActivitiesRowListItem_ that = (ActivitiesRowListItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare counts NaN as equal to NaN but 0.0f and -0.0f as different, unlike ==.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // A callback that keeps Object's identity equality makes each freshly created lambda a change,
    // so the model is rebound.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0, matching equals, which looks only at whether they are null.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both 0.0f and -0.0f equal +0.0f under != and add 0, though equals tells them apart, which is
    // allowed since unequal models may share a hash; 1.5f adds its bits, 1069547520.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // clickAction and the listeners are left out; the parent's text follows the closing brace.
    return "ActivitiesRowListItem_{"
        + "item=" + getItem()
        + ", enableLoadingStates=" + getEnableLoadingStates()
        + ", imageRatio=" + getImageRatio()
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, RowListItemViewHolder object, int position) {
    // Compares the current state with the baseline taken at addTo, so a setter called after adding
    // is reported here together with the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RowListItemViewHolder object, int position) {
    // The listener runs before the check, so a listener that changes the model is caught as a
    // change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used; each call returns a fresh holder.
    return new RowListItemViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout was given through layout(int).
    return 2131558658;
  }

  @Override
  public ActivitiesRowListItem_ onBind(
      OnModelBoundListener<ActivitiesRowListItem_, RowListItemViewHolder> listener) {
    // onMutation comes before the field is written, so with Epoxy's debug validation on, a call
    // after the model was added fails instead of changing it silently.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivitiesRowListItem_ onUnbind(
      OnModelUnboundListener<ActivitiesRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public ActivitiesRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivitiesRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
    // The listener gets the state after the holder, the reverse of this method's parameters.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowListItemViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ActivitiesRowListItem_ reset() {
    // Properties go back to null, false and 0.0F before super.reset, so the parent clears its own
    // state last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    setItem(null);
    setEnableLoadingStates(false);
    setImageRatio(0.0F);
    setClickAction(null);
    super.reset();
    return this;
  }

  @Override
  public void unbind(RowListItemViewHolder object) {
    super.unbind(object);
  }

  /**
   * Each id overload delegates and returns this typed as this class, so chained builder calls keep
   * working.
   */
  @Override
  public ActivitiesRowListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ id(@Nullable CharSequence id, @Nullable CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ item(Loadable<RowItem.Activity> item) {
    onMutation();
    this.setItem(item);
    return this;
  }

  /**
   * Reads without calling onMutation, so it is allowed after the model was added.
   */
  public Loadable<RowItem.Activity> item() {
    return super.getItem();
  }

  @Override
  public ActivitiesRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    this.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public ActivitiesRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    this.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public ActivitiesRowListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    this.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public ActivitiesRowListItem_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ActivitiesRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ActivitiesRowListItem_ hide() {
    super.hide();
    return this;
  }
}
