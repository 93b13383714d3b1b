/*
 * Models one activity row for an Epoxy list. Callers set an id, item and clickAction through the
 * chainable setters and add the model to an EpoxyController; Epoxy then creates an
 * ActivitiesListViewHolder, binds it and compares models to decide what to redraw. The item,
 * clickAction and listener setters call onMutation first, and handlePreBind and handlePostBind
 * repeat a change check around binding, so the model must not change once added. equals and
 * hashCode fold in the item, the click action and whether listeners are set. reset returns the
 * model to a loading item and a no-op click action.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;

public class ActivitiesListItem_ extends ActivitiesListItem implements GeneratedModel<ActivitiesListViewHolder>, ActivitiesListItemBuilder {
  /**
   * Set by onBind and invoked from handlePostBind after each bind; equals and hashCode use only
   * whether it is set, not which listener it is.
   */
  private OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged and called before the superclass handler on each visibility
   * state change.
   */
  private OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // addWithDebugValidation registers the model with the controller for the later change checks
    // made in handlePreBind and handlePostBind.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ActivitiesListItem_)) return false;
    // Base model equality must hold before the row-specific fields are compared.
    if (!super.equals(o)) return false;
    ActivitiesListItem_ that = (ActivitiesListItem_) o;
    // Listeners count only by whether each is set, so two rows with different listener lambdas but
    // the same item still compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: equal when both items are null or when item.equals holds.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // A Function0 that does not override equals compares by identity, so passing a fresh lambda on
    // each build makes the model unequal to the previous one.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds a presence flag of 1 or 0; for example, with only onBind set and base
    // hash h, this step gives 31*h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  public String toString() {
    return "ActivitiesListItem_{" +
        "item=" + getItem() +
        "}" + super.toString();
  }

  /**
   * Returned as the layout when layout() is not called on this model.
   */
  protected int getDefaultLayout() {
    return 2131558430;
  }

  public ActivitiesListItem_ item(Loadable<RowItem.Activity> item) {
    // onMutation runs before the write so that changing a model already added to a controller is
    // detected.
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Activity> item() {
    return super.getItem();
  }

  public ActivitiesListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  protected ActivitiesListViewHolder createNewHolder(ViewParent parent) {
    // Each new view gets its own holder; the parent argument is not used.
    return new ActivitiesListViewHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
      final ActivitiesListViewHolder holder, final int position) {
    // Checks the model against its state at add time and fails with this message if any setter ran
    // between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ActivitiesListViewHolder holder, final int position) {
    // The bound listener runs after binding, then the state check repeats, so a listener that
    // changes this model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ActivitiesListViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ActivitiesListViewHolder holder) {
    // The caller's listener sees the new visibility state before the superclass handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ActivitiesListViewHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ActivitiesListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ActivitiesListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ActivitiesListItem_ hide() {
    super.hide();
    return this;
  }

  public ActivitiesListItem_ onBind(
      OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelBoundListener_epoxyGeneratedModel) {
    // A non-null listener also changes equals and hashCode, so setting or clearing it makes the
    // row count as changed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public ActivitiesListItem_ onUnbind(
      OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  public ActivitiesListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  public ActivitiesListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  /**
   * The id overloads delegate to EpoxyModel and only narrow the return type so chaining keeps
   * ActivitiesListItem_.
   */
  public ActivitiesListItem_ id(long id) {
    super.id(id);
    return this;
  }

  public ActivitiesListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  public ActivitiesListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public ActivitiesListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  public ActivitiesListItem_ id(@Nullable CharSequence id1, @Nullable CharSequence... idN) {
    super.id(id1, idN);
    return this;
  }

  public ActivitiesListItem_ id(@Nullable CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public ActivitiesListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public ActivitiesListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public ActivitiesListItem_ reset() {
    // Clears the bound and visibility-state listeners, then gives item a fresh LoadingObject and
    // clickAction a lambda returning Unit.INSTANCE, so after reset neither getter returns null.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    // super.reset runs after the field writes, so the base model state is restored last.
    super.reset();
    return this;
  }
}
