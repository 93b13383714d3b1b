/*
 * Configures one post inside an extra-shops list for Epoxy. A controller sets the post, the extra
 * shop, the loading flag and two click callbacks through chained setters, each of which calls
 * onMutation first. addTo then adds the model and records its state. Binding creates an
 * ExtraPostsListViewHolder, checks before and after the bind that nothing changed since the model
 * was added, and fires the bound listener in between. equals and hashCode cover the five
 * properties set here, plus whether each listener is set, and reset returns them to null and no-op
 * defaults.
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

public class ExtraPostsListItem_ extends ExtraPostsListItem implements GeneratedModel<ExtraPostsListViewHolder>, ExtraPostsListItemBuilder {
  /**
   * Stored by onBind and invoked after each bind, once the base class's bind has run.
   */
  private OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Stored by onVisibilityStateChanged(listener). It is told of each visibility state change
   * before the base class is.
   */
  private OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ExtraPostsListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after super.addTo. Epoxy takes the model's hashCode here as the baseline for the
    // checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  protected ExtraPostsListViewHolder createNewHolder(ViewParent parent) {
    // Returns a new holder on every call, and the parent is ignored.
    return new ExtraPostsListViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource id for this row, replaced if layout(int) is called.
    return 2131558499;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_,
      final ExtraPostsListViewHolder holder, final int position) {
    // Throws if hashCode now differs from the value recorded at addTo, which means a setter ran
    // after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the " + "controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ExtraPostsListViewHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so any change the listener makes to the model is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ExtraPostsListViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public ExtraPostsListItem_ onBind(
      OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    // Lets Epoxy raise an error if the model is already part of a controller's build, which keeps
    // added models unchanged.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExtraPostsListItem_ onUnbind(
      OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public ExtraPostsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExtraPostsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      ExtraPostsListViewHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState
      );
    }
    // The base class handles the state only after the listener has seen it.
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExtraPostsListViewHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ExtraPostsListItem_ item(RowItem.Post item) {
    onMutation();
    // The item may be null. equals and hashCode treat null as a value of its own, so two null
    // items match.
    super.setItem(item);
    return this;
  }

  public RowItem.Post item() {
    return super.getItem();
  }

  @Override
  public ExtraPostsListItem_ onPostClicked(
      @Nullable Function0<Unit> onPostClicked) {
    onMutation();
    // Both onPostClicked and clickAction are compared with equals. A fresh lambda instance that
    // does not override equals makes the model unequal to the previous build's model.
    super.setOnPostClicked(onPostClicked);
    return this;
  }

  @Nullable
  public Function0<Unit> onPostClicked() {
    return super.getOnPostClicked();
  }

  @Override
  public ExtraPostsListItem_ clickAction(
      @Nullable Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Nullable
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public ExtraPostsListItem_ extraShop(RowItem.ExtraShops extraShop) {
    onMutation();
    super.setExtraShop(extraShop);
    return this;
  }

  public RowItem.ExtraShops extraShop() {
    return super.getExtraShop();
  }

  @Override
  public ExtraPostsListItem_ showLoading(boolean showLoading) {
    onMutation();
    super.setShowLoading(showLoading);
    return this;
  }

  public boolean showLoading() {
    return super.getShowLoading();
  }

  @Override
  public ExtraPostsListItem_ id(long id) {
    // The id, layout, span and visibility calls only forward to the base class. They return this
    // typed as ExtraPostsListItem_ so a chain keeps these setters in reach.
    super.id(id);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key1,
      @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExtraPostsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ExtraPostsListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ExtraPostsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ExtraPostsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExtraPostsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ExtraPostsListItem_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // The item and extra shop go back to null, while both callbacks become no-op lambdas rather
    // than null.
    super.setItem(null);
    super.setExtraShop(null);
    super.setShowLoading(false);
    super.setClickAction(() -> Unit.INSTANCE);
    super.setOnPostClicked(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ExtraPostsListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ExtraPostsListItem_ that = (ExtraPostsListItem_) o;
    // Listeners count only by presence, so two models with different bound listeners can still
    // compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Each object property is compared null-safely: two nulls are equal, while one null and one
    // non-null value are not.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getExtraShop() != null ? !getExtraShop().equals(that.getExtraShop()) : that.getExtraShop() != null) {
      return false;
    }
    if (getShowLoading() != that.getShowLoading()) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getOnPostClicked() != null ? !getOnPostClicked().equals(that.getOnPostClicked()) : that.getOnPostClicked() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Starts from the base hash and folds in each field as 31*result plus that field's hash. For
    // example, a base hash of 5 with a bound listener set gives 31*5+1 = 156 after this step.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getExtraShop() != null ? getExtraShop().hashCode() : 0);
    // showLoading adds 1 when it is true and 0 when it is false.
    result = 31 * result + (getShowLoading() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getOnPostClicked() != null ? getOnPostClicked().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The two callbacks and the listeners are left out of the text.
    return "ExtraPostsListItem_{" +
        "item=" + getItem() +
        ", extraShop=" + getExtraShop() +
        ", showLoading=" + getShowLoading() +
        "}" + super.toString();
  }
}
