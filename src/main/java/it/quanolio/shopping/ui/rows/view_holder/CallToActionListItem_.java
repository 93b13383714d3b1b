/*
 * Backs one call-to-action row in an Epoxy list. A caller chains clickAction, id and listener
 * setters, then addTo registers the row with an EpoxyController. Each setter calls onMutation
 * before it writes, so an edit made after the row is added is caught. handlePreBind and
 * handlePostBind check that the hashed state still matches what was recorded when the row was
 * added. equals and hashCode cover the click action, but for the bound and visibility-state
 * listeners they record only whether each is set. These are the values that the checks and Epoxy's
 * diffing compare.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class CallToActionListItem_ extends CallToActionListItem implements GeneratedModel<CallToActionViewHolder>, CallToActionListItemBuilder {

  /**
   * Set by onBind and invoked from handlePostBind once the view is bound; equality looks only at
   * whether it is null.
   */
  private OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged(listener), and notified ahead of the parent class on every
   * visibility state change.
   */
  private OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CallToActionListItem_)) return false;
    if (!super.equals(o)) return false;
    CallToActionListItem_ that = (CallToActionListItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Fixed layout resource inflated for this row unless layout(int) supplies another.
    return 2131558453;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field so that equal rows hash alike. A hash that differs between
    // addTo and binding is what the validation calls report.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 961 = 31 * 31: the unbound and visibility-changed listener slots always add 0
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Adds no fields of its own before the parent's text, so the click action never shows up in
    // the output.
    return "CallToActionListItem_{"
        + "}"
        + super.toString();
  }

  @Override
  protected CallToActionViewHolder createNewHolder(ViewParent parent) {
    // Each view gets a new holder; parent is not used.
    return new CallToActionViewHolder();
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public CallToActionListItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation runs before the write, so editing a row that is already in a controller fails
    // before any state changes.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Override
  public void handlePostBind(final CallToActionViewHolder object, int position) {
    // The bound listener, if set, receives this row, its holder and the adapter position. The
    // state is then checked again, so an edit made by the listener or by the bind code is
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CallToActionViewHolder object,
      final int position) {
    // Fails if the row changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CallToActionListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CallToActionListItem_ onBind(
      OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CallToActionListItem_ onUnbind(
      OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public CallToActionListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public CallToActionListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CallToActionViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CallToActionViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The stored listener hears the new state before the parent class handles it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CallToActionListItem_ reset() {
    // Clears both stored listeners and puts a no-op action in place of the click action, so
    // getClickAction is non-null after a reset. Only then does the parent reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public void unbind(CallToActionViewHolder object) {
    super.unbind(object);
  }

  /**
   * This and the following overrides pass straight to the parent and return this typed as
   * CallToActionListItem_, so a chain keeps the concrete type.
   */
  @Override
  public CallToActionListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CallToActionListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CallToActionListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CallToActionListItem_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride)
      {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CallToActionListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable Number... otherIds) {
    super.id(otherIds);
    return this;
  }

  @Override
  public CallToActionListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }
}
