/*
 * Epoxy model for one reward row that binds through a RowSingleViewHolder and holds a loadable
 * reward item, a showPoints flag and a click action. Each setter calls onMutation, writes through
 * the parent's setter and returns this, so a controller can chain calls while building the list.
 * Adding the model records its hash, which is checked again before and after binding so that a
 * change made after adding is reported with its position. reset puts back a loading item, a click
 * action that does nothing and hidden points, and equals and hashCode over these fields drive the
 * diff's rebinding decisions.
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

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public class RewardsListItem_ extends RewardsListItem implements GeneratedModel<RowSingleViewHolder>, RewardsListItemBuilder {
  /**
   * Set by onBind and invoked in handlePostBind; only whether it is set affects equals and
   * hashCode.
   */
  private OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged and called ahead of the parent's visibility-state handling.
   */
  private OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // A fresh holder is made for each new view, and the parent argument is ignored.
    return new RowSingleViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The hash is recorded after the parent adds the model; both bind hooks compare against that
    // recorded value.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, RowSingleViewHolder object,
      final int position) {
    // Before binding, a hash that no longer matches the recorded one means the model was changed
    // after it was added, and the error names the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener sees the bound holder, and the check that follows catches any field changed
      // during the bind or by the listener.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowSingleViewHolder object) {
    super.unbind(object);
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Layout resource used unless layout() supplies another.
    return 2131558659;
  }

  @Override
  public RewardsListItem_ onBind(
      OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> listener) {
    // onMutation runs before each write so that a model already added to a controller is not
    // silently changed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ onUnbind(
      OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The model's listener runs before the parent's handler.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RewardsListItem_ item(
      Loadable<RowItem.Reward> item) {
    onMutation();
    // A Loadable wraps the reward. reset stores a LoadingObject here, so a model that is never
    // given an item stays in the loading state.
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Reward> item() {
    return super.getItem();
  }

  @Override
  public RewardsListItem_ showPoints(boolean showPoints) {
    onMutation();
    // Stored as a primitive, so it can never be null and defaults to false after reset.
    super.setShowPoints(showPoints);
    return this;
  }

  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  public RewardsListItem_ clickAction(
      Function0<Unit> clickAction) {
    onMutation();
    // A Kotlin Function0 returning Unit. After reset it holds a lambda that does nothing, so code
    // reading getClickAction gets a callable value.
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public RewardsListItem_ id(long id) {
    // Each id overload delegates to the parent and returns this class, so the item, showPoints and
    // clickAction setters stay reachable in a chain.
    super.id(id);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public RewardsListItem_ layout(@LayoutRes int res) {
    // Replaces the layout returned by getDefaultLayout.
    super.layout(res);
    return this;
  }

  @Override
  public RewardsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  @Override
  public RewardsListItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // Restores the defaults of a new model: no listeners, loading item, no-op click action, and
    // showPoints false.
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPoints(false);
    // The subclass fields are restored before the parent resets its own state.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only this class can match, so a reward row never equals a different row type.
    if (!(o instanceof RewardsListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardsListItem_ that = (RewardsListItem_) o;
    // Listeners compare only by being present. Swapping one listener for another keeps the models
    // equal and triggers no rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The item and the click action are compared null-safely with their own equals, so the row
    // counts as changed whenever either one reports inequality.
    if ((getItem() != null) ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if ((getClickAction() != null) ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    // Plain comparison, because showPoints is a primitive boolean.
    if (getShowPoints() != that.getShowPoints()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Fields fold in as 31 * result + part, with set listeners counting 1. With a parent hash of 1
    // and no listeners set, the four listener steps give 31, 961, 29791 and 923521 before item,
    // click action and showPoints are added, and showPoints true adds 1 in the last step.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action is left out of the text; only item and showPoints appear before the
    // parent's description.
    return "RewardsListItem_{" +
        "item=" + getItem() +
        ", showPoints=" + getShowPoints() +
        "}" + super.toString();
  }
}
