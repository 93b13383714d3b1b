/*
 * Wraps FilmsListItem as an Epoxy model whose setters return this concrete type, so a controller
 * can set the loadable movie item, click action, id, layout and listeners in one chain and then
 * add it. Setters that change what equals compares call onMutation before writing. addTo records
 * the model's state, and the pre-bind and post-bind hooks check that the state has not changed
 * since then. equals and hashCode cover the item, the click action and whether the bound and
 * visibility-state listeners are set, which is what Epoxy compares when diffing models.
 */
package it.quanolio.shopping.ui.rows.types.films.list.view;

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
import it.quanolio.shopping.ui.home.movies.common.MovieItem;

/**
 * GeneratedModel is the interface through which Epoxy calls handlePreBind and handlePostBind
 * around each bind, and FilmsListItemBuilder lets callers hold the model by its chainable
 * interface.
 */
public class FilmsListItem_ extends FilmsListItem implements GeneratedModel<FilmItemHolder>, FilmsListItemBuilder {
  /**
   * Set by onBind, called from handlePostBind after each bind, and set back to null by reset.
   */
  private OnModelBoundListener<FilmsListItem_, FilmItemHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FilmsListItem_, FilmItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Set by onVisibilityStateChanged(listener) and called from onVisibilityStateChanged(int,
   * FilmItemHolder) before the parent's handler runs.
   */
  private OnModelVisibilityStateChangedListener<FilmsListItem_, FilmItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FilmsListItem_, FilmItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public FilmsListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo must run first because it places the model in the controller;
    // addWithDebugValidation then records the current state so that later
    // validateStateHasNotChangedSinceAdded calls can detect a change.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FilmsListItem_)) {
      return false;
    }
    // The base comparison runs first, so two models that differ in base state such as id are
    // unequal before any field here is checked.
    if (!super.equals(o)) {
      return false;
    }
    FilmsListItem_ that = (FilmsListItem_) o;
    // Listeners are compared only by whether each one is set. Two models holding different bound
    // listeners still count as equal, so that difference alone does not make Epoxy treat the model
    // as changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // This is a null-safe check: two null items are equal, a null and a non-null item are not, and
    // otherwise the item's own equals decides.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // The click action is compared with its own equals, so whether two separately created actions
    // match depends on that function type.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not, and each term is folded in with a factor of 31, as
    // in equals. For example, with a base hash h, only a bound listener set, and a null item and
    // action, the result is (31h + 1) * 31^5, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // The unbound and visibility-changed listeners are never stored, so their terms are always 0.
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the item, not the click action or the listeners, followed by the base model's own
    // string.
    return "FilmsListItem_{" +
        "item=" + getItem() +
        "}" + super.toString();
  }

  @Override
  protected FilmItemHolder createNewHolder(ViewParent parent) {
    // The parent is not used. A bare holder is returned, and Epoxy attaches the view to it when it
    // binds the holder.
    return new FilmItemHolder();
  }

  @Override
  public FilmsListItem_ id(long id) {
    // Each id overload forwards to the base model and returns this, so a chain keeps the
    // FilmsListItem_ type instead of the base model type.
    super.id(id);
    return this;
  }

  @Override
  public FilmsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FilmsListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public FilmsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FilmsListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FilmsListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used when layout(int) has not been called on the model.
    return 2131558502;
  }

  @Override
  public FilmsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FilmsListItem_ clickAction(
      Function0<Unit> clickAction) {
    // onMutation comes before the write so that Epoxy can reject a change to a model that is
    // already added to a controller.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  /**
   * The no-argument form reads back what clickAction(Function0) stored.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public FilmsListItem_ item(Loadable<MovieItem> item) {
    // Uses the same check-then-store order as clickAction. Because the value is a Loadable, a
    // loading placeholder is a valid item, which is the value reset stores.
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<MovieItem> item() {
    return super.getItem();
  }

  @Override
  public FilmsListItem_ onBind(
      OnModelBoundListener<FilmsListItem_, FilmItemHolder> onModelBoundListener) {
    // Setting or clearing this listener changes both equals and hashCode, which is why the
    // mutation check is needed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public FilmsListItem_ onUnbind(
      OnModelUnboundListener<FilmsListItem_, FilmItemHolder> onModelUnboundListener) {
    onMutation();
    return this;
  }

  @Override
  public FilmsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmsListItem_, FilmItemHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public FilmsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmsListItem_, FilmItemHolder> onModelVisibilityChangedListener) {
    onMutation();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final FilmItemHolder dataBindingHolder, final int position) {
    // Runs before binding and fails if the state differs from what addTo recorded, which catches
    // changes made after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final FilmItemHolder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener receives this model, the holder and the adapter position.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // The check runs after the listener, so a listener that changes the model during the bind is
    // caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(final FilmItemHolder holder) {
    super.unbind(holder);
  }

  @Override
  public FilmsListItem_ show() {
    // show, show(boolean) and hide only forward to the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public FilmsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FilmsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, final FilmItemHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener sees the new state first, and then the base handler runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth,
      final int visibleHeight, final int visibleWidth, final FilmItemHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public FilmsListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    // Forwards to the base model; the annotation allows null.
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public FilmsListItem_ reset() {
    // Returns the model to its defaults for reuse. Item becomes loading and clickAction a no-op,
    // so a reset model must be set up again before it is added.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    // Each reset creates a new LoadingObject, so reset models never share an item instance.
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    // The base reset runs after this model's own fields are restored.
    super.reset();
    return this;
  }
}
