/*
 * Epoxy model for a separator row in the rewards list that carries one message string and binds
 * through an ExclusiveSeparatorViewHolder. Its fluent setters call onMutation before writing a
 * value and return this, so a controller can chain calls while it builds its models. Adding the
 * model to a controller records its hash, which is checked again before and after binding so that
 * a change made after adding is reported with the row position. equals and hashCode cover the
 * message and whether listeners are set, and the controller's diff relies on them to decide when
 * the row needs rebinding.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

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

public class RewardsListExclusiveSeparator_ extends RewardsListExclusiveSeparator implements GeneratedModel<ExclusiveSeparatorViewHolder>, RewardsListExclusiveSeparatorBuilder {
  /**
   * Set by onBind and called from handlePostBind once the holder is bound; equals and hashCode
   * count only whether it is set, not which listener it is.
   */
  private OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Set by onVisibilityStateChanged and called before the parent's own visibility-state handling
   * runs.
   */
  private OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  protected ExclusiveSeparatorViewHolder createNewHolder(ViewParent parent) {
    // Each new view gets a fresh holder; the parent argument is not used to build it.
    return new ExclusiveSeparatorViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The parent adds the model first, and the debug validation then records the model's hash so
    // the bind checks below can detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ExclusiveSeparatorViewHolder object,
      final int position) {
    // Runs before binding: if the hash differs from the one recorded in addTo, the error states
    // that the model was changed after it was added and gives the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ExclusiveSeparatorViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener receives the freshly bound holder; the check that follows catches any
      // property that the bind or the listener changed.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ExclusiveSeparatorViewHolder object) {
    super.unbind(object);
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Layout resource used when layout() has not set a different one.
    return 2131558656;
  }

  @Override
  public RewardsListExclusiveSeparator_ onBind(
      OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    // Epoxy's onMutation rejects changes to a model that has already been added to a controller,
    // so it runs before the field is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onUnbind(
      OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExclusiveSeparatorViewHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExclusiveSeparatorViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The model's own listener runs first, then the parent's handler.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RewardsListExclusiveSeparator_ message(String message) {
    onMutation();
    // The value is stored through the parent's setter and read back by equals, hashCode and
    // toString through getMessage.
    super.setMessage(message);
    return this;
  }

  public String message() {
    return super.getMessage();
  }

  @Override
  public RewardsListExclusiveSeparator_ id(long id) {
    // Each id overload delegates to the parent and narrows the return type to this class, so a
    // chain keeps access to message and the listener setters.
    super.id(id);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ layout(@LayoutRes int res) {
    // Replaces the default layout that getDefaultLayout returns.
    super.layout(res);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ reset() {
    // Restores the defaults of a new model: no listeners and an empty message.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    super.setMessage("");
    // The subclass fields are cleared first, then the parent's reset restores the base model
    // state.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only instances of this class can match, so a separator never equals another row type even
    // when the base fields agree.
    if (!(o instanceof RewardsListExclusiveSeparator_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardsListExclusiveSeparator_ that = (RewardsListExclusiveSeparator_) o;
    // Listeners count only by being set or unset. Replacing one listener with another leaves the
    // models equal, so the diff does not rebind the row for that change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: two null messages match, and a null message never matches a non-null
    // one.
    if ((getMessage() != null) ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field is folded in as 31 * result + part, and a listener counts as 1 when set and 0
    // when not. With a parent hash of 2 and only the bound listener set, the four listener steps
    // give 63, 1953, 60543 and 1876833 before the message hash is added.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the message is listed inside the braces, and the parent's own description follows the
    // closing brace.
    return "RewardsListExclusiveSeparator_{" +
        "message=" + getMessage() +
        "}" + super.toString();
  }
}
