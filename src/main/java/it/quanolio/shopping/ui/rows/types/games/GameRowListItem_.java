/*
 * Wraps GameRowListItem as an Epoxy model whose setters for the loadable game, loading-state flag,
 * image ratio, click action, id, layout and listeners return this concrete type for chaining. Each
 * setter that changes compared state calls onMutation before writing. addTo records the model's
 * state, and the pre-bind and post-bind hooks fail if the state has changed since then. equals and
 * hashCode cover the item, the flag, the ratio, the click action and whether the bound and
 * visibility-state listeners are set, and reset returns all of these to defaults.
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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

/**
 * Through GeneratedModel, Epoxy calls handlePreBind and handlePostBind around each bind, and
 * GameRowListItemBuilder exposes the chainable calls.
 */
public class GameRowListItem_ extends GameRowListItem implements GeneratedModel<RowListItemViewHolder>, GameRowListItemBuilder {
  /**
   * Set by onBind, invoked from handlePostBind and cleared by reset.
   */
  private OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Set by onVisibilityStateChanged(listener), invoked before the parent's visibility-state
   * handler and cleared by reset.
   */
  private OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public GameRowListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Order matters: the model must be in the controller before addWithDebugValidation records the
    // state that later checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GameRowListItem_)) {
      return false;
    }
    // The base comparison runs first, so models that differ in base state such as id are unequal
    // regardless of the fields below.
    if (!super.equals(o)) {
      return false;
    }
    GameRowListItem_ that = (GameRowListItem_) o;
    // Listeners count only by whether each one is set, so swapping one bound listener for another
    // does not by itself make the models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // The flag must match exactly; a model with loading states turned on never equals one with
    // them off.
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare is used instead of == so that two NaN ratios match while 0.0f and -0.0f do
    // not. Both zeros still share a hash, which is allowed for unequal objects.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener term is 1 if set and 0 if not, and each term is folded in with a factor of 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // The unbound and visibility-changed listeners are never stored, so their terms are always 0.
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    // true adds 1 and false adds 0, matching the exact boolean check in equals.
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // -0.0f != +0.0f is false, so both zeros hash to 0. Any other value uses its bit pattern: for
    // example, 1.0f adds 1065353216 and 1.5f adds 1069547520, while every NaN maps to one
    // canonical pattern.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the item, the flag and the ratio, but not the click action or the listeners, followed
    // by the base model's string.
    return "GameRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        "}" + super.toString();
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used; Epoxy attaches the view when it binds the holder.
    return new RowListItemViewHolder();
  }

  @Override
  public GameRowListItem_ id(long id) {
    // Each id overload forwards to the base model and returns this, so a chain keeps the
    // GameRowListItem_ type.
    super.id(id);
    return this;
  }

  @Override
  public GameRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GameRowListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public GameRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GameRowListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public GameRowListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used when layout(int) has not been called.
    return 2131558658;
  }

  @Override
  public GameRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GameRowListItem_ clickAction(
      Function0<Unit> clickAction) {
    // onMutation runs before the write so that a change to a model already added to a controller
    // can be rejected.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public GameRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    // Changing the flag changes equals and hashCode, which is why it goes through the mutation
    // check.
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  /**
   * Reads back the flag stored by enableLoadingStates(boolean).
   */
  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public GameRowListItem_ imageRatio(float imageRatio) {
    // No range check happens here, so 0, negative values and NaN are all accepted.
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public GameRowListItem_ item(Loadable<RowItem.Game> item) {
    // A Loadable is stored, so the item can be a loading placeholder, which is what reset stores.
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Game> item() {
    return super.getItem();
  }

  @Override
  public GameRowListItem_ onBind(
      OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> onModelBoundListener) {
    onMutation();
    // Moving this listener between set and null changes equals and hashCode.
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public GameRowListItem_ onUnbind(
      OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public GameRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public GameRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final RowListItemViewHolder dataBindingHolder, final int position) {
    // Fails if the state differs from what addTo recorded, which catches changes made between
    // adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowListItemViewHolder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener receives this model, the holder and the adapter position.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // The check comes after the listener, so a listener that mutates the model during the bind is
    // also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(final RowListItemViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public GameRowListItem_ show() {
    // show, show(boolean) and hide only forward to the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public GameRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GameRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
      final RowListItemViewHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener gets the new state before the base handler runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final RowListItemViewHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public GameRowListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public GameRowListItem_ reset() {
    // Returns every stored field to its default: loading, false, 0 and a no-op. A reset model must
    // be fully set up again before it is added.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // Each reset creates a new LoadingObject, so no two reset models share an item instance.
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0);
    super.setClickAction(() -> Unit.INSTANCE);
    // The base reset runs last, after this model's own fields are restored.
    super.reset();
    return this;
  }
}
