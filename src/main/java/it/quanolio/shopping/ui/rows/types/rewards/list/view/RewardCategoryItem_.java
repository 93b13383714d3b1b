/*
 * Epoxy model for one reward category entry, holding a name, a selected flag and a click action on
 * top of its parent class. Each chained setter calls onMutation and then writes through the
 * parent's setter. addTo registers the model and records its hash, and the pre-bind and post-bind
 * hooks check hashCode against that record, calling the stored bound listener in between. equals
 * and hashCode cover the three properties plus whether the bound and visibility-state listeners
 * are set. reset clears all of these for reuse.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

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

public class RewardCategoryItem_ extends RewardCategoryItem implements GeneratedModel<RewardCategoryViewHolder>, RewardCategoryItemBuilder {
  /**
   * Invoked after each bind in handlePostBind. Only whether it is null takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Called from onVisibilityStateChanged ahead of the parent's own handling.
   */
  private OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first, and addWithDebugValidation then records the controller and the
    // current hash used by the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RewardCategoryItem_)) {
      return false;
    }
    // The base model's state must match before any generated field is compared.
    if (!super.equals(o)) {
      return false;
    }
    RewardCategoryItem_ that = (RewardCategoryItem_) o;
    // This checks presence only, so two different bound listeners do not make the models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Names are compared with String.equals and nulls are handled, so two separately built "Food"
    // strings count as equal.
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    // For a lambda without its own equals, this is identity, so passing a new lambda on each build
    // makes the models differ.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return 2131558652;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener term adds 1 when the listener is set and 0 when it is null.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    // Only the clickAction step follows this one, so toggling selected alone shifts the final hash
    // by exactly 31, with int overflow wrapping.
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only name and selected are printed. The base model's toString follows the closing brace.
    return "RewardCategoryItem_{" +
        "name=" + getName() +
        ", selected=" + getSelected() +
        "}" + super.toString();
  }

  @Override
  public void unbind(RewardCategoryViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public RewardCategoryItem_ name(String name) {
    // Calling onMutation first lets Epoxy's check fail early on a model already added to a
    // controller, instead of leaving its recorded hash stale.
    onMutation();
    super.setName(name);
    return this;
  }

  /**
   * This no-argument overload of name reads the value without calling onMutation.
   */
  public String name() {
    return super.getName();
  }

  @Override
  public RewardCategoryItem_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public RewardCategoryItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public RewardCategoryItem_ onBind(
      OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> listener) {
    // This goes through onMutation because whether the listener is set feeds equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardCategoryItem_ onUnbind(
      OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardCategoryItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardCategoryItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardCategoryItem_ reset() {
    // Clears both stored listeners and sets name empty, selected false and clickAction a no-op before
    // super.reset, so a reused model starts clean.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setName("");
    super.setSelected(false);
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public RewardCategoryItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardCategoryItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardCategoryItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardCategoryItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardCategoryItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public void handlePostBind(RewardCategoryViewHolder object, int position) {
    // The listener runs first and validation second, so changes the listener makes during bind are
    // detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RewardCategoryViewHolder object,
      int position) {
    // This fails with the given message if hashCode no longer matches the value recorded when the
    // model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RewardCategoryViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RewardCategoryViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  protected RewardCategoryViewHolder createNewHolder(ViewParent parent) {
    // A new holder is created each time; the parent view is not passed to it.
    return new RewardCategoryViewHolder();
  }

  @Override
  public RewardCategoryItem_ id(long id) {
    // Every id overload forwards to the base model and returns this to keep the chain typed as
    // RewardCategoryItem_.
    super.id(id);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
