/*
 * Epoxy model for a single reward row, holding a Loadable reward, an image ratio, a click action
 * and a showPoints flag, with chainable setters from RewardRowSingleItemBuilder. Setters call
 * onMutation first. addTo records the model's state, and the pre-bind and post-bind hooks check
 * that hashCode has not moved since then. Since both that check and Epoxy's diffing depend on
 * equals and hashCode, a new field must go into both in matching form. reset restores each field
 * to a fixed default, leaving the item as a fresh LoadingObject rather than null.
 */
package it.quanolio.shopping.ui.rows.types.rewards;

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

public class RewardRowSingleItem_ extends RewardRowSingleItem
    implements GeneratedModel<RowSingleViewHolder>, RewardRowSingleItemBuilder {
  /**
   * Set by onBind and called after each bind; compared only by null-ness in equals and hashCode.
   */
  private OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged(listener) and told of state changes before the base model.
   */
  private OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows super.addTo so the recorded hash reflects the model as added; the validate calls in
    // the bind hooks compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RewardRowSingleItem_)) return false;
    // Base model state is checked first, then the fields here.
    if (!super.equals(o)) return false;
    RewardRowSingleItem_ that = (RewardRowSingleItem_) o;
    // Presence alone matters for listeners, so replacing one non-null listener with another does
    // not make the models unequal or trigger a rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // reset puts in a LoadingObject, but a null passed to item() is still handled here.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // Float.compare, unlike ==, treats NaN as equal to itself and -0.0f as different from 0.0f, so
    // a NaN ratio does not make a model unequal to itself.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) return false;
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getShowPoints() != that.getShowPoints()) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout resource used when none is set through layout(int).
    return 2131558659;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 961 = 31 * 31: the unbound and visibility-changed listener slots always contribute 0
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
    // Both +0.0f and -0.0f compare == to zero and add 0; any other ratio adds its bit pattern, for
    // example 1.5f adds 0x3FC00000, which is 1069547520.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Click action and listeners are not part of the text; the base model's text is appended after
    // the brace.
    return "RewardRowSingleItem_{"
        + "item=" + getItem()
        + ", imageRatio=" + getImageRatio()
        + ", showPoints=" + getShowPoints()
        + "}"
        + super.toString();
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used here.
    return new RowSingleViewHolder();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, RowSingleViewHolder object,
      final int position) {
    // Before binding, fails if the model was changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RowSingleViewHolder object, int position) {
    // The listener runs on the bound holder before the check, so changes it makes are caught too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RewardRowSingleItem_ imageRatio(float imageRatio) {
    // onMutation comes first so a change to an already added model is caught before the ratio is
    // stored.
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  /**
   * Read accessors skip onMutation and may be used after the model is added.
   */
  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public RewardRowSingleItem_ item(Loadable<RowItem.Reward> item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Reward> item() {
    return super.getItem();
  }

  @Override
  public RewardRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public RewardRowSingleItem_ showPoints(boolean showPoints) {
    onMutation();
    super.setShowPoints(showPoints);
    return this;
  }

  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  public RewardRowSingleItem_ onBind(
      OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardRowSingleItem_ onUnbind(
      OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Listener first, then the base model's own handling.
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
  public void unbind(RowSingleViewHolder object) {
    super.unbind(object);
  }

  @Override
  public RewardRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardRowSingleItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // Not null: a reset row holds a new LoadingObject, so item() returns a non-null value until it
    // is changed.
    super.setItem(new Loadable.LoadingObject<>());
    // A ratio of 0.0f hashes to 0 through the zero branch in hashCode.
    super.setImageRatio(0.0f);
    // A lambda that does nothing, so the action can be called after reset without a null check.
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPoints(false);
    // Base state is reset last, once this model's fields hold their defaults.
    super.reset();
    return this;
  }

  @Override
  public RewardRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardRowSingleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key) {
    // Each id overload forwards to the base model and returns this typed as RewardRowSingleItem_
    // for chaining.
    super.id(key);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }
}
