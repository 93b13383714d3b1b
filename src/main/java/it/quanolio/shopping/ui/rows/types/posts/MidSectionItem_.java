/*
 * Implements the mid-section row model that an Epoxy controller adds, binds and diffs. Each setter
 * calls onMutation before it writes, so Epoxy can reject edits to a model already added to a
 * controller. addTo then records the model through addWithDebugValidation, and the pre-bind and
 * post-bind hooks check that its state still matches that record. equals and hashCode cover the
 * follow flag and whether the bound and visibility-state listeners are set, which is what Epoxy's
 * diff uses to decide whether a row must be rebound. reset returns the model to its defaults so it
 * can be reused.
 */
package it.quanolio.shopping.ui.rows.types.posts;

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

public class MidSectionItem_ extends MidSectionItem implements GeneratedModel<MidSectionViewHolder>, MidSectionItemBuilder {
  private OnModelBoundListener<MidSectionItem_, MidSectionViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MidSectionItem_, MidSectionViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state the model has when it is added, so the bind hooks can later detect any
    // change made after this point.
    addWithDebugValidation(controller);
  }

  /**
   * Plain getter with no mutation check, so it can be read at any time, including during binding.
   */
  public boolean userFollowsShops() {
    return super.getUserFollowsShops();
  }

  @Override
  public MidSectionItem_ userFollowsShops(boolean userFollowsShops) {
    // Must come before the write so that an edit to a model already in a controller is caught
    // before any state changes.
    onMutation();
    super.setUserFollowsShops(userFollowsShops);
    return this;
  }

  @Override
  protected MidSectionViewHolder createNewHolder(ViewParent parent) {
    return new MidSectionViewHolder();
  }

  /**
   * Calls the bound listener, if one is set, after the view is bound, then checks the state again
   * so that a listener that edits the model during binding is reported at this position.
   */
  @Override
  public void handlePostBind(final MidSectionViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks, before anything is bound, that nothing changed between the model being added and being
   * bound; the EpoxyViewHolder argument is not used here.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, MidSectionViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MidSectionItem_ onBind(
      OnModelBoundListener<MidSectionItem_, MidSectionViewHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public MidSectionItem_ onUnbind(
      OnModelUnboundListener<MidSectionItem_, MidSectionViewHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public MidSectionItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MidSectionViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MidSectionItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MidSectionItem_, MidSectionViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MidSectionViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MidSectionItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setUserFollowsShops(false);
    super.reset();
    return this;
  }

  @Override
  public void unbind(MidSectionViewHolder holder) {
    super.unbind(holder);
  }

  @Override
  public MidSectionItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MidSectionItem_ show() {
    super.show();
    return this;
  }

  @Override
  public MidSectionItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MidSectionItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MidSectionItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public MidSectionItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MidSectionItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MidSectionItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MidSectionItem_ that = (MidSectionItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getUserFollowsShops() != that.getUserFollowsShops()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 961 * result + (getUserFollowsShops() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the follow flag; the base model's own description follows the closing brace.
    return "MidSectionItem_{" +
        "userFollowsShops=" + getUserFollowsShops() +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when none has been set through layout(int).
    return 2131558574;
  }
}
