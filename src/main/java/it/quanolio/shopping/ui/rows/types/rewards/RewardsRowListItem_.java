/*
 * Epoxy model for one rewards row item. A controller configures it through chained setters, and
 * each setter calls onMutation before writing through the parent's setter. addTo then registers
 * the model and records its state. When the item is bound, handlePreBind and handlePostBind
 * compare hashCode against that record, and the stored bound listener runs between the two checks.
 * equals and hashCode combine the parent's state with the item, loading flag, image ratio, click
 * action, price flag and whether two listeners are set, so Epoxy's diffing sees a change whenever
 * one of these differs. reset returns every property to a default so the model can be reused.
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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

public class RewardsRowListItem_ extends RewardsRowListItem implements GeneratedModel<RowListItemViewHolder>, RewardsRowListItemBuilder {
  /**
   * Stored only so handlePostBind can call it after each bind. equals and hashCode check only
   * whether it is set, not which listener it is.
   */
  private OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Called in onVisibilityStateChanged before the parent's handling. As with the bound listener,
   * only whether it is null counts in equals and hashCode.
   */
  private OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo adds the model to the controller. addWithDebugValidation then notes the
    // controller and the current hashCode, which the bind hooks later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    // Identity and type checks come first. super.equals then requires the base model's own state
    // to match before any generated property is compared.
    if (o == this) return true;
    if (!(o instanceof RewardsRowListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardsRowListItem_ that = (RewardsRowListItem_) o;
    // This compares only null against non-null, so two models holding different bound listener
    // instances still compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // This is a null-safe comparison: two null items are equal, and a null item against a non-null
    // one is not.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare is used instead of != so that NaN equals NaN and -0.0f differs from 0.0f.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // The action's own equals decides this. For a lambda without its own equals that means object
    // identity, so passing a new lambda on each build makes the models unequal.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getShowPrice() != that.getShowPrice()) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return 2131558658;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies the running total by 31 and adds the next field. A listener adds 1 when
    // set and 0 when null, so setting or clearing one changes the hash, but swapping one instance
    // for another does not.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both 0.0f and -0.0f fail the != test and add 0. Any other ratio adds its bit pattern; for
    // example, 1.5f adds Float.floatToIntBits(1.5f) = 0x3FC00000.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPrice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // clickAction and the listeners are left out of the text. The base model's toString is
    // appended after the closing brace.
    return "RewardsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        ", showPrice=" + getShowPrice() +
        "}" + super.toString();
  }

  @Override
  public void unbind(RowListItemViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public RewardsRowListItem_ item(Loadable<RowItem.Reward> item) {
    // onMutation runs before the write so Epoxy's mutation check can reject changes to a model
    // that is already added to a controller. Otherwise the hash recorded at addTo would no longer
    // match.
    onMutation();
    super.setItem(item);
    return this;
  }

  /**
   * This has the same name as the setter but takes no argument. It reads the value back through
   * the parent's getter and skips onMutation.
   */
  public Loadable<RowItem.Reward> item() {
    return super.getItem();
  }

  @Override
  public RewardsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public RewardsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public RewardsRowListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public RewardsRowListItem_ showPrice(boolean showPrice) {
    onMutation();
    super.setShowPrice(showPrice);
    return this;
  }

  public boolean showPrice() {
    return super.getShowPrice();
  }

  @Override
  public RewardsRowListItem_ onBind(
      OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> listener) {
    // Registering a listener also goes through onMutation, because whether one is set feeds equals
    // and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsRowListItem_ onUnbind(
      OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardsRowListItem_ reset() {
    // Restores every property to its default (loading, false, 0F, a no-op) before super.reset. A reused model
    // then carries nothing over from its last build.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0F);
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPrice(false);
    super.reset();
    return this;
  }

  @Override
  public RewardsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardsRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardsRowListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public void handlePostBind(RowListItemViewHolder object, int position) {
    // The listener runs before validation, so any change it makes to the model during bind is
    // caught by the check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RowListItemViewHolder object, int position) {
    // This fails with the given message if the current hashCode differs from the one noted at
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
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
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // A new holder is made with no arguments; the parent view is not passed to it.
    return new RowListItemViewHolder();
  }

  @Override
  public RewardsRowListItem_ id(long id) {
    // Each id overload forwards to the base model and returns this, so a chain of calls keeps the
    // generated type.
    super.id(id);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
