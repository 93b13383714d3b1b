/*
 * Describes one title row for an Epoxy RecyclerView list, adding a title string, a see-all flag
 * and a click callback to ListRowTitleItem. Each row setter calls onMutation before writing and
 * returns this, so a controller can chain calls on it. The controller then assigns an id and calls
 * addTo, which records the model's state. Epoxy creates a ListItemTitleViewHolder, runs
 * handlePreBind, binds the row and runs handlePostBind, and both hooks re-check that recorded
 * state, so the model must not change in between. equals and hashCode cover the three row fields
 * and whether the bound and visibility-state listeners are set, so changing any of them makes a
 * rebuilt row differ.
 */
package it.quanolio.shopping.ui.rows.view_holder;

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

public class ListRowTitleItem_ extends ListRowTitleItem implements GeneratedModel<ListItemTitleViewHolder>, ListRowTitleItemBuilder {
  /**
   * Called from handlePostBind after the row is bound; equals and hashCode count only whether it
   * is set, not which listener it is.
   */
  private OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Called from onVisibilityStateChanged before the base class handles the new state; like the
   * bound listener, only its presence counts toward equality.
   */
  private OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public ListRowTitleItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo, so the state that handlePreBind and handlePostBind later compare
    // against is the model as it was added.
    addWithDebugValidation(controller);
  }

  public ListRowTitleItem_ title(String title) {
    // onMutation comes first, so a model that a controller already holds is rejected before its
    // title is overwritten.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  public ListRowTitleItem_ seeAll(boolean seeAll) {
    onMutation();
    super.setSeeAll(seeAll);
    return this;
  }

  public boolean seeAll() {
    return super.getSeeAll();
  }

  public ListRowTitleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource, used when layout was not called.
    return 2131558545;
  }

  @Override
  public ListRowTitleItem_ onBind(OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public ListRowTitleItem_ onUnbind(OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public ListRowTitleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public ListRowTitleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void unbind(ListItemTitleViewHolder object) {
    super.unbind(object);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ListItemTitleViewHolder object, int position) {
    // Catches edits made after addTo but before binding, such as a setter called on a model the
    // controller already holds; the position lets the error name the row.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ListItemTitleViewHolder object, int position) {
    // The listener runs after the base bind has filled the holder, and the check that follows also
    // catches any setter the listener itself calls.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ListItemTitleViewHolder object) {
    // The listener hears about the new state first, and then the base class receives the same
    // value.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ListItemTitleViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ListRowTitleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ListRowTitleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ListRowTitleItem_ spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ListRowTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ListRowTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ListRowTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ListItemTitleViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used to build the holder.
    return new ListItemTitleViewHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ListRowTitleItem_)) return false;
    // Whatever the base model compares, such as the id, is checked before any row field is read.
    if (!super.equals(o)) return false;
    ListRowTitleItem_ that = (ListRowTitleItem_) o;
    // Listeners are compared only by whether they are set, so two rows that each hold a different
    // bound listener count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe: two null titles are equal, and a null title never equals an empty one.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getSeeAll() != that.getSeeAll()) {
      return false;
    }
    // clickAction is compared with equals. If Function0 does not override equals, a new
    // instance on each build counts as a change and the row is rebound.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mixes the fields in the same order that equals tests them, and 961 is 31 squared. With a
    // base hash of 0, a bound listener set, no visibility-state listener, a null title, seeAll
    // true and a null clickAction, the steps give 1, 961, 923521, 28629152 and 887503712.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getSeeAll() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // clickAction and the listeners are left out of the text, and the base model's own description
    // is appended after the closing brace.
    return "ListRowTitleItem_{" +
        "title=" + getTitle() +
        ", seeAll=" + getSeeAll() +
        "}" + super.toString();
  }

  @Override
  public ListRowTitleItem_ reset() {
    // Returns every field to its default (no listeners, empty title, seeAll false, no-op
    // clickAction) before the base state is reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.setSeeAll(false);
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }
}
