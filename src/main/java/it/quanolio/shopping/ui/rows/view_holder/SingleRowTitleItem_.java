/*
 * Describes a title-only row for an Epoxy list on top of SingleRowTitleItem, with the same
 * lifecycle as the list row model but a single field, the title string. Setters call onMutation
 * before writing and return this so calls chain. addTo records the model's state, and the pre-bind
 * and post-bind hooks re-check it, so any change after adding fails. Equality and hashing cover
 * the title plus whether the bound and visibility-state listeners are set, which decides whether a
 * rebuilt row counts as changed.
 */
package it.quanolio.shopping.ui.rows.view_holder;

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

public class SingleRowTitleItem_ extends SingleRowTitleItem implements GeneratedModel<SingleItemTitleViewHolder>, SingleRowTitleItemBuilder {
  private OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public SingleRowTitleItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state is recorded only after the base class has handed the model to the controller.
    addWithDebugValidation(controller);
  }

  public SingleRowTitleItem_ title(String title) {
    // A title change after the model is in a controller is refused here rather than showing up
    // later as a failed bind check.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used unless layout is called with another resource.
    return 2131558670;
  }

  @Override
  public SingleRowTitleItem_ onBind(OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelBoundListener) {
    onMutation();
    // The listener passed here is kept and called after every bind of this row.
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public SingleRowTitleItem_ onUnbind(OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public SingleRowTitleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public SingleRowTitleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void unbind(SingleItemTitleViewHolder object) {
    super.unbind(object);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SingleItemTitleViewHolder object, int position) {
    // This is the first of two checks against the same recorded state; it fails if a setter ran
    // after addTo and before the row was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SingleItemTitleViewHolder object, int position) {
    // A null listener is skipped, but the check after it still runs, so a listener that edits the
    // model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SingleItemTitleViewHolder object) {
    // Same order as binding: the listener is called first, then the base handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SingleItemTitleViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SingleRowTitleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SingleRowTitleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SingleRowTitleItem_ spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SingleRowTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SingleRowTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SingleRowTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SingleItemTitleViewHolder createNewHolder(ViewParent parent) {
    return new SingleItemTitleViewHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SingleRowTitleItem_)) return false;
    // Base state such as the id is compared before the title.
    if (!super.equals(o)) return false;
    SingleRowTitleItem_ that = (SingleRowTitleItem_) o;
    // Only set or unset matters for listeners, so replacing one listener with another does not
    // make the row differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Handles null on either side: a null title equals only another null title.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Uses the same order as equals. With a base hash of 0, only a bound listener set and a null
    // title, the steps give 1, 961 and 923521.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the title is printed, followed by the base description.
    return "SingleRowTitleItem_{" +
        "title=" + getTitle() +
        "}" + super.toString();
  }

  @Override
  public SingleRowTitleItem_ reset() {
    // Clears both stored listeners and sets the title to an empty string, then lets the base class
    // reset its own state, so the returned model can be configured again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.reset();
    return this;
  }
}
