/*
 * Models a single competition row for an Epoxy list, using a RowSingleViewHolder. Callers set an
 * id, item, imageRatio and clickAction through chainable setters and add the model to an
 * EpoxyController, after which Epoxy binds it and compares models to decide what to redraw. The
 * item, imageRatio, clickAction and listener setters call onMutation first, and handlePreBind and
 * handlePostBind check that nothing changed after the add. equals and hashCode combine the item,
 * the ratio, the click action and listener presence. reset restores defaults before the base
 * reset.
 */
package it.quanolio.shopping.ui.rows.types.competitions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

public class CompetitionRowSingleItem_ extends CompetitionRowSingleItem implements GeneratedModel<RowSingleViewHolder>, CompetitionRowSingleItemBuilder {
  /**
   * Set by onBind and called from handlePostBind; equality uses only whether it is set.
   */
  private OnModelBoundListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged and called before the superclass visibility handler.
   */
  private OnModelVisibilityStateChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // Registers the model with the controller for the change checks made at bind time.
    addWithDebugValidation(modelCollector);
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CompetitionRowSingleItem_)) return false;
    // Base model equality must hold before the competition fields are compared.
    if (!super.equals(o)) return false;
    CompetitionRowSingleItem_ that = (CompetitionRowSingleItem_) o;
    // Listeners count only by presence, so rows with different listener lambdas but the same data
    // compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f; for
    // example, ratios 1.5f and 1.5f match, but 0.0f and -0.0f do not.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    // A ratio equal to +0.0f under == (including -0.0f) adds 0; any other ratio adds its raw bits,
    // for example 1.0f adds Float.floatToIntBits(1.0f) = 1065353216.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  public String toString() {
    return "CompetitionRowSingleItem_{" +
        "item=" + getItem() +
        ", imageRatio=" + getImageRatio() +
        "}" + super.toString();
  }

  protected int getDefaultLayout() {
    // Returned as the layout when layout() is not called on this model.
    return 2131558659;
  }

  public CompetitionRowSingleItem_ item(Loadable<RowItem.Competition> item) {
    // onMutation runs before the write so that changing a model already added to a controller is
    // detected.
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Competition> item() {
    return super.getItem();
  }

  public CompetitionRowSingleItem_ imageRatio(float imageRatio) {
    // Same mutation check as the other setters; the ratio then feeds equals and hashCode.
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  public CompetitionRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // Each new view gets its own holder; the parent argument is not used.
    return new RowSingleViewHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
      final RowSingleViewHolder holder, final int position) {
    // Fails with this message if any setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder holder, final int position) {
    // The bound listener runs after binding, then the state check repeats, so a listener that
    // changes the model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowSingleViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder holder) {
    // The caller's listener sees the state before the superclass handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public CompetitionRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CompetitionRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CompetitionRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  public CompetitionRowSingleItem_ onBind(
      OnModelBoundListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel) {
    // A non-null listener changes equals and hashCode, so setting or clearing it makes the row
    // count as changed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public CompetitionRowSingleItem_ onUnbind(
      OnModelUnboundListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  public CompetitionRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  public CompetitionRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  /**
   * The id overloads delegate to EpoxyModel and only narrow the return type so chaining keeps
   * CompetitionRowSingleItem_.
   */
  public CompetitionRowSingleItem_ id(long id) {
    super.id(id);
    return this;
  }

  public CompetitionRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  public CompetitionRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public CompetitionRowSingleItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  public CompetitionRowSingleItem_ id(@Nullable CharSequence id1, @Nullable CharSequence... idN) {
    super.id(id1, idN);
    return this;
  }

  public CompetitionRowSingleItem_ id(@Nullable CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public CompetitionRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public CompetitionRowSingleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Back to defaults: loading item, no-op click action, ratio 0f. super.reset runs last.
   */
  public CompetitionRowSingleItem_ reset() {
    // The bound and visibility-state listeners are cleared first, so equality sees them as absent
    // after reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    // 0f is also the ratio that hashCode maps to 0.
    super.setImageRatio(0f);
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }
}
