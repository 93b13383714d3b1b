/*
 * Configures one post row for an Epoxy list. A controller sets the item, the two flags, the ratio
 * and the click action through chained setters, each of which calls onMutation before writing to
 * the base class, and then addTo registers the model. When the row is bound, handlePreBind and
 * handlePostBind check that the state recorded at add time is unchanged, and the bound listener
 * runs between those two checks. equals and hashCode cover the item, the flags, the ratio, the
 * click action and whether each listener is set, so the controller can tell which rows changed
 * between builds. reset restores the defaults.
 */
package it.quanolio.shopping.ui.rows.types.posts;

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

public class PostsRowListItem_ extends PostsRowListItem implements GeneratedModel<RowListItemViewHolder>, PostsRowListItemBuilder {
  /**
   * Set by onBind and called after each bind. Only whether it is null, not which listener it is,
   * enters equals and hashCode.
   */
  private OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged(listener). It is told of each visibility state change before
   * the base class handles it.
   */
  private OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public PostsRowListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after super.addTo. Epoxy records the model's hashCode here, and handlePreBind and
    // handlePostBind later compare against that value.
    addWithDebugValidation(controller);
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // Each call returns a fresh holder, and the parent view is not used.
    return new RowListItemViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout resource id used for the row unless layout(int) replaces it.
    return 2131558658;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final RowListItemViewHolder holder,
      final int position) {
    // Throws if any property feeding hashCode was changed after addTo, for example if item() was
    // called on a model that was already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the " + "controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowListItemViewHolder holder, int position) {
    // The listener runs after the base bind. A listener that changes the model therefore trips the
    // validation check just below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowListItemViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public PostsRowListItem_ onBind(
      OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> listener) {
    // Lets Epoxy reject the change when the model has already been added to a controller, so
    // setters are only valid while the model is being built.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsRowListItem_ onUnbind(
      OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public PostsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder holder) {
    // The listener sees the new state before the base class reacts to it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowListItemViewHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public PostsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public PostsRowListItem_ item(@Nullable Loadable<RowItem.Post> item) {
    onMutation();
    // Null is accepted here, although reset stores a LoadingObject rather than null.
    super.setItem(item);
    return this;
  }

  @Nullable
  public Loadable<RowItem.Post> item() {
    return super.getItem();
  }

  @Override
  public PostsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public PostsRowListItem_ clickAction(@Nullable Function0<Unit> clickAction) {
    onMutation();
    // equals compares the click action with equals. A new lambda instance that does not override
    // equals therefore makes the model unequal to the previous build's model.
    super.setClickAction(clickAction);
    return this;
  }

  @Nullable
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public PostsRowListItem_ showPrice(boolean showPrice) {
    onMutation();
    super.setShowPrice(showPrice);
    return this;
  }

  public boolean showPrice() {
    return super.getShowPrice();
  }

  @Override
  public PostsRowListItem_ id(long id) {
    // The id overloads and the layout, span, show and hide methods only forward to the base class.
    // They return this typed as PostsRowListItem_ so a chain keeps access to this model's setters.
    super.id(id);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostsRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostsRowListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PostsRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PostsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostsRowListItem_ reset() {
    // Returns every property to its default: listeners to null, item to loading, clickAction to a
    // no-op, both flags to false, and imageRatio to 0. super.reset() then clears the base model's own state.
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
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PostsRowListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PostsRowListItem_ that = (PostsRowListItem_) o;
    // Listeners are compared only by whether they are set, so swapping one bound listener for
    // another does not count as a change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: two null items are equal, while one null and one non-null item are
    // not.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN but treats 0.0f and -0.0f as different values.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getShowPrice() != that.getShowPrice()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies the running value by 31 and adds one field's hash. For example, with
    // super.hashCode() equal to 7 and a bound listener set, this step gives 31*7+1 = 218.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both +0.0f and -0.0f add 0, because -0.0f compares equal to +0.0f in this test. A ratio of
    // 1.5f adds Float.floatToIntBits(1.5f) = 1069547520.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPrice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the item, the flags and the ratio, then appends the base class's text. The click
    // action and the listeners are left out.
    return "PostsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        ", showPrice=" + getShowPrice() +
        "}" + super.toString();
  }
}
