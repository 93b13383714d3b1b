/*
 * Epoxy model for one post row, holding a RowItem.Post, a loading flag and a click action, with
 * chainable setters declared by PostsListItemBuilder. Each setter and listener registration calls
 * onMutation before changing anything. addTo records the model's state, and handlePreBind and
 * handlePostBind check that hashCode still matches that record. Because that check and Epoxy's
 * diffing both rely on equals and hashCode, any new field must be added to both in matching form.
 * The bound listener runs after binding, and the visibility-state listener runs before the base
 * visibility handling.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view;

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

import it.quanolio.shopping.api.model.rows.RowItem;

public class PostsListItem_ extends PostsListItem
    implements GeneratedModel<PostsListItemViewHolder>, PostsListItemBuilder {
  /**
   * Set by onBind and called from handlePostBind; equals and hashCode look only at whether it is
   * null.
   */
  private OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged(listener) and called by the visibility callback before the
   * base model's handling.
   */
  private OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must come after super.addTo: when Epoxy's debug validation is on it records this model's
    // hashCode, and the later validate calls compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsListItem_)) return false;
    // The base model's own state is compared first; the fields below add to it.
    if (!super.equals(o)) return false;
    PostsListItem_ that = (PostsListItem_) o;
    // Listeners count only by presence, so two models with different non-null bound listeners are
    // still equal, and swapping a listener alone does not make Epoxy's diff rebind the row.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // item can be null (reset sets it so), hence the null-safe comparison.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getShowLoading() != that.getShowLoading()) {
      return false;
    }
    // Unlike the listeners, the click action goes through its own equals, so a new action object
    // that does not override equals counts as a change.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout resource used when none is set through layout(int).
    return 2131558630;
  }

  @Override
  public int hashCode() {
    // Each term mirrors a check in equals, so equal models always hash alike; listener terms add
    // just 1 or 0 for presence.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 961 = 31 * 31: the unbound and visibility-changed listener slots always contribute 0
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getShowLoading() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are left out; the base model's text follows the closing
    // brace.
    return "PostsListItem_{"
        + "item=" + getItem()
        + ", showLoading=" + getShowLoading()
        + "}"
        + super.toString();
  }

  @Override
  protected PostsListItemViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used here.
    return new PostsListItemViewHolder();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, PostsListItemViewHolder object,
      final int position) {
    // Runs before binding and fails if the model changed after addTo, using the hash recorded
    // there.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(PostsListItemViewHolder object, int position) {
    // The listener gets the freshly bound holder first, so the following check also catches
    // changes made by the listener, not just by bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PostsListItem_ item(RowItem.Post item) {
    // onMutation runs before the field changes, so a change to a model already added to a
    // controller is caught before any state is altered.
    onMutation();
    super.setItem(item);
    return this;
  }

  /**
   * Read accessors skip onMutation, so they are allowed at any time, including after the model is
   * added.
   */
  public RowItem.Post item() {
    return super.getItem();
  }

  @Override
  public PostsListItem_ showLoading(boolean showLoading) {
    onMutation();
    super.setShowLoading(showLoading);
    return this;
  }

  public boolean showLoading() {
    return super.getShowLoading();
  }

  @Override
  public PostsListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public PostsListItem_ onBind(
      OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsListItem_ onUnbind(
      OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public PostsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PostsListItemViewHolder object) {
    // The registered listener hears about the new state before the base model handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PostsListItemViewHolder object) {

    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(PostsListItemViewHolder object) {
    super.unbind(object);
  }

  @Override
  public PostsListItem_ hide() {
    // These overrides only narrow the return type, so calls keep chaining on PostsListItem_.
    super.hide();
    return this;
  }

  @Override
  public PostsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PostsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostsListItem_ reset() {
    // Puts every field back to its default (null, false or a no-op) before the parent clears its
    // own state, so a reset model matches a freshly built one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setItem(null);
    super.setShowLoading(false);
    // The click action becomes a lambda that does nothing rather than null, so it can be invoked
    // after reset without a null check.
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public PostsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostsListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key) {
    // Each id overload forwards to the base model and returns this typed as PostsListItem_.
    super.id(key);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PostsListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }
}
