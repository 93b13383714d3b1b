/*
 * Backs a footer row in an Epoxy list that shows a description string. The row is configured
 * through chained setters and registered by addTo. From then on, onMutation in each setter and the
 * checks in handlePreBind and handlePostBind report any change to the hashed state. Equality and
 * hashing cover the description plus whether bound or visibility-state listeners are present, not
 * which listeners they are. Binding creates a fresh ListItemFooterViewHolder per view and passes
 * bind and visibility-state events to the stored listeners.
 */
package it.quanolio.shopping.ui.rows.view_holder;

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

public class ListRowFooterItem_ extends ListRowFooterItem implements GeneratedModel<ListItemFooterViewHolder>, ListRowFooterItemBuilder {

  /**
   * Stored by onBind and called after each bind; only its presence counts toward equality.
   */
  private OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Stored by onVisibilityStateChanged(listener) and told about each visibility state before the
   * parent handles it.
   */
  private OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Once the parent has added the row, addWithDebugValidation arms Epoxy's checks against later
    // edits while the row is in the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ListRowFooterItem_)) return false;
    if (!super.equals(o)) return false;
    ListRowFooterItem_ that = (ListRowFooterItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)) {
      return false;
    }
    return true;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Fixed layout resource used for the footer unless layout(int) replaces it.
    return 2131558544;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal footers hash alike. Editing the description after addTo changes
    // this value, and the bind checks report that.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 961 = 31 * 31: the unbound and visibility-changed listener slots always add 0
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getDescription() != null ? getDescription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the description ahead of the parent's text; a null description appears as "null".
    return "ListRowFooterItem_{"
        + "description=" + getDescription()
        + "}"
        + super.toString();
  }

  @Override
  protected ListItemFooterViewHolder createNewHolder(ViewParent parent) {
    return new ListItemFooterViewHolder();
  }

  public String description() {
    return super.getDescription();
  }

  @Override
  public ListRowFooterItem_ description(String description) {
    // Calls onMutation before storing, so an edit to a footer already in a controller fails before
    // the description changes.
    onMutation();
    super.setDescription(description);
    return this;
  }

  @Override
  public void handlePostBind(final ListItemFooterViewHolder object, int position) {
    // Passes this row, its holder and the position to the bound listener, then checks again, so an
    // edit made during bind is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ListItemFooterViewHolder object,
      final int position) {
    // Fails when the footer changed after addTo but before it was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ListRowFooterItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ListRowFooterItem_ onBind(
      OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowFooterItem_ onUnbind(
      OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public ListRowFooterItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public ListRowFooterItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ListItemFooterViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ListItemFooterViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Listener first, then the parent's own handling of the state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ListRowFooterItem_ reset() {
    // Clears both listeners and sets the description to an empty string rather than null before
    // the parent resets, so description() returns a non-null String after a reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setDescription("");
    super.reset();
    return this;
  }

  @Override
  public void unbind(ListItemFooterViewHolder object) {
    super.unbind(object);
  }

  /**
   * This and the following overrides only forward to the parent and return this as
   * ListRowFooterItem_, keeping chained calls on the concrete type.
   */
  @Override
  public ListRowFooterItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ListRowFooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ListRowFooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ListRowFooterItem_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride)
      {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable Number... otherIds) {
    super.id(otherIds);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }
}
