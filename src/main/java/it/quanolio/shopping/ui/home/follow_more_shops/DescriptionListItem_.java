/*
 * Adds to DescriptionListItem the chainable id and description setters, the holder and layout the
 * list needs, and value equality so the list can tell which rows changed.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import it.quanolio.shopping.R;

/**
 * Concrete description row model (what Epoxy's processor would generate from DescriptionListItem):
 * chainable setters, the holder and the default layout. Models are equal when their description is.
 */
public class DescriptionListItem_ extends DescriptionListItem implements DescriptionListItemBuilder {
  @Override
  public DescriptionListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DescriptionListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public DescriptionListItem_ description(String description) {
    // onMutation runs before the change so the Epoxy base model can reject edits to a model that
    // was already added to a controller.
    onMutation();
    setDescription(description);
    return this;
  }

  @Override
  protected DescriptionViewHolder createNewHolder(ViewParent parent) {
    return new DescriptionViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_list_description_item;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DescriptionListItem_) || !super.equals(o)) return false;
    // Two models match only if both are this class, the base fields match, and the descriptions
    // are equal.
    return getDescription().equals(((DescriptionListItem_) o).getDescription());
  }

  @Override
  public int hashCode() {
    // 31 times the base hash plus the description's hash, so models that are equal also hash
    // alike.
    return 31 * super.hashCode() + getDescription().hashCode();
  }
}
