/*
 * Setters for a shop row, each returning the builder for chaining: the shop's name and logo,
 * whether the logo may be missing, whether the shop is followed, and two callbacks, one for a tap
 * on the row and one for the follow button.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

import androidx.annotation.Nullable;

import it.quanolio.shopping.api.model.media.Media;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for the follow-shop row model (what Epoxy's processor would generate).
 */
public interface FollowShopListItemBuilder {
  FollowShopListItemBuilder id(long id);

  FollowShopListItemBuilder id(@Nullable CharSequence id);

  /**
   * Takes several numbers together as a single id.
   */
  FollowShopListItemBuilder id(@Nullable Number... ids);

  FollowShopListItemBuilder allowMissingLogo(boolean allowMissingLogo);

  FollowShopListItemBuilder shopLogo(@Nullable Media shopLogo);

  FollowShopListItemBuilder shopSubscribed(boolean shopSubscribed);

  FollowShopListItemBuilder shopName(String shopName);

  FollowShopListItemBuilder onClick(Function0<Unit> onClick);

  FollowShopListItemBuilder onFollowClicked(Function0<Unit> onFollowClicked);
}
