/*
 * Lets rows be built by chaining calls: each setter returns the builder, and id accepts a number
 * or text.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

import androidx.annotation.Nullable;

/**
 * Chainable setters for the description row model (what Epoxy's processor would generate).
 */
public interface DescriptionListItemBuilder {
  DescriptionListItemBuilder id(long id);

  DescriptionListItemBuilder id(@Nullable CharSequence id);

  DescriptionListItemBuilder description(String description);
}
