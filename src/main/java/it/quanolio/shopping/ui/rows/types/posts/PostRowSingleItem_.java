/*
 * Implements the single post row model that an Epoxy controller adds, binds and diffs through
 * RowSingleViewHolder. Each setter calls onMutation before it writes, so Epoxy can reject edits
 * once the model is in a controller, and addTo records the model so the pre-bind and post-bind
 * hooks can check that it has not changed since it was added. equals and hashCode compare the
 * post, image ratio, click action and points flag by value, and the bound and visibility-state
 * listeners only by whether they are set. reset restores every property and clears those listeners
 * so the model can be reused.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public class PostRowSingleItem_ extends PostRowSingleItem implements GeneratedModel<RowSingleViewHolder>, PostRowSingleItemBuilder {
  private OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state the model has when it is added; the bind hooks later verify that it is
    // unchanged.
    addWithDebugValidation(controller);
  }

  /**
   * Getters like this one skip onMutation, so they are safe to call during binding or from
   * listeners.
   */
  public Loadable<RowItem.Post> item() {
    return super.getItem();
  }

  @Override
  public PostRowSingleItem_ item(Loadable<RowItem.Post> item) {
    // onMutation must run before the write so a change to a model already in a controller is
    // caught before state changes.
    onMutation();
    super.setItem(item);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public PostRowSingleItem_ imageRatio(float imageRatio) {
    // The ratio takes part in equals and hashCode, so changing it from one build to the next makes
    // the diff rebind the row.
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public PostRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    // The action is compared with equals, so passing an object that is not equal to the previous
    // one marks the row changed even if it does the same thing.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  public PostRowSingleItem_ showPoints(boolean showPoints) {
    onMutation();
    super.setShowPoints(showPoints);
    return this;
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    return new RowSingleViewHolder();
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RowSingleViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PostRowSingleItem_ onBind(
      OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public PostRowSingleItem_ onUnbind(
      OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public PostRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PostRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PostRowSingleItem_ reset() {
    // Drops the bound and visibility-state listeners so a reused model carries no callbacks from
    // its earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // Restores every property to its default (loading item, no-op click action, ratio 0, points hidden)
    // before the base reset, so a reused model matches a new one.
    super.setItem(new Loadable.LoadingObject<>());
    super.setImageRatio(0F);
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPoints(false);
    super.reset();
    return this;
  }

  @Override
  public void unbind(RowSingleViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public PostRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PostRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostRowSingleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public PostRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostRowSingleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PostRowSingleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PostRowSingleItem_ that = (PostRowSingleItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // A null item equals only another null item; otherwise Loadable's own equals decides.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, unlike the ==
    // operator.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getShowPoints() != that.getShowPoints()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action is left out of the text; only the item, ratio and points flag are shown
    // before the base description.
    return "PostRowSingleItem_{" +
        "item=" + getItem() +
        ", imageRatio=" + getImageRatio() +
        ", showPoints=" + getShowPoints() +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when none has been set through layout(int).
    return 2131558659;
  }
}
