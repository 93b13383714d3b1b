/*
 * Epoxy model for a single activity card: it holds a Loadable activity, an image ratio and a click
 * callback, while the parent class does the binding into a RowSingleViewHolder. Builder setters
 * each call onMutation before storing, so they belong before addTo; once the model is added,
 * handlePreBind and handlePostBind compare its hashCode with the value taken at add time. equals
 * and hashCode define when a rebuilt model is seen as changed, and reset clears the three
 * properties and the stored listeners.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

/**
 * Generated file. Do not modify! 
 */
public class ActivityRowSingleItem_ extends ActivityRowSingleItem implements GeneratedModel<RowSingleViewHolder>, ActivityRowSingleItemBuilder {
  /**
   * Invoked by handlePostBind after the parent binds; only its presence, not its identity, enters
   * equals and hashCode.
   */
  private OnModelBoundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Invoked in onVisibilityStateChanged before the parent class sees the event; like the bound
   * listener, it counts only as set or unset.
   */
  private OnModelVisibilityStateChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hashCode right after adding it, giving the bind-time checks their
    // baseline.
    addWithDebugValidation(controller);
  }

  /**
   * Matches when the parent agrees, both listeners are set or unset on both sides, and item,
   * imageRatio and clickAction are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ActivityRowSingleItem_)) return false;
    if (!super.equals(o)) return false;
    ActivityRowSingleItem_ that = (ActivityRowSingleItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Two null items count as equal; otherwise the Loadable's own equals decides.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // With Float.compare, a NaN ratio equals another NaN, and 0.0f differs from -0.0f.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // Unless the callback overrides equals, a new lambda instance on each rebuild makes the models
    // differ.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash and folds in each field with the multiply-by-31 step, so
    // reordering these lines changes the value.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    // A ratio of 0.0f or -0.0f adds 0 because -0.0f != +0.0f is false; 2.0f would add
    // Float.floatToIntBits(2.0f), 1073741824.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows item and imageRatio only, with the parent's description appended.
    return "ActivityRowSingleItem_{"
        + "item=" + getItem()
        + ", imageRatio=" + getImageRatio()
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, RowSingleViewHolder object, int position) {
    // Reports, with the position, any change between addTo and this bind by comparing against the
    // hashCode recorded in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RowSingleViewHolder object, int position) {
    // The listener runs first, so the following check also catches a model that the listener
    // itself altered.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // The ViewParent is ignored; a new holder is made per view.
    return new RowSingleViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used unless layout(int) set another.
    return 2131558659;
  }

  @Override
  public ActivityRowSingleItem_ onBind(
      OnModelBoundListener<ActivityRowSingleItem_, RowSingleViewHolder> listener) {
    // Calling onMutation first lets Epoxy's debug validation reject a listener set after the model
    // was added.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivityRowSingleItem_ onUnbind(
      OnModelUnboundListener<ActivityRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public ActivityRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivityRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivityRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Note the argument order: model, holder, then state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ActivityRowSingleItem_ reset() {
    // Listeners and properties return to null and 0.0F first; super.reset then clears what the
    // parent holds.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    setItem(null);
    setImageRatio(0.0F);
    setClickAction(null);
    super.reset();
    return this;
  }

  @Override
  public void unbind(RowSingleViewHolder object) {
    super.unbind(object);
  }

  @Override
  public ActivityRowSingleItem_ id(long id) {
    // The id overloads pass straight to the parent and return this as the concrete type, so
    // setters can be chained after them.
    super.id(id);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ id(@Nullable CharSequence id, @Nullable CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ item(Loadable<RowItem.Activity> item) {
    onMutation();
    this.setItem(item);
    return this;
  }

  /**
   * Getter without onMutation, so it can be read after the model was added.
   */
  public Loadable<RowItem.Activity> item() {
    return super.getItem();
  }

  @Override
  public ActivityRowSingleItem_ imageRatio(float imageRatio) {
    onMutation();
    this.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public ActivityRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    this.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public ActivityRowSingleItem_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ show() {
    // show, show(boolean) and hide delegate and return this, so they can sit in a builder chain.
    super.show();
    return this;
  }

  @Override
  public ActivityRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ActivityRowSingleItem_ hide() {
    super.hide();
    return this;
  }
}
