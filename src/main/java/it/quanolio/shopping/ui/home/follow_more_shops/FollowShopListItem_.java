/*
 * Implements the shop row builder on FollowShopListItem. Each setter calls onMutation, stores its
 * value and returns this, so calls can be chained. createNewHolder and getDefaultLayout tell the
 * list how to make the row's view. equals and hashCode compare only the shown values.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.Objects;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.media.Media;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Concrete follow-shop row model (what Epoxy's processor would generate from FollowShopListItem):
 * chainable setters, the holder and the default layout. The click callbacks take no part in
 * equality, so a rebuilt model with new lambdas does not rebind an unchanged row.
 */
public class FollowShopListItem_ extends FollowShopListItem implements FollowShopListItemBuilder {
  @Override
  public FollowShopListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FollowShopListItem_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public FollowShopListItem_ id(@Nullable Number... ids) {
    // The varargs array is passed unchanged to the base id.
    super.id(ids);
    return this;
  }

  @Override
  public FollowShopListItem_ allowMissingLogo(boolean allowMissingLogo) {
    // onMutation comes before the change so the base model can reject edits to a model already
    // added to a controller; every setter below follows the same order.
    onMutation();
    setAllowMissingLogo(allowMissingLogo);
    return this;
  }

  @Override
  public FollowShopListItem_ shopLogo(@Nullable Media shopLogo) {
    onMutation();
    setShopLogo(shopLogo);
    return this;
  }

  @Override
  public FollowShopListItem_ shopSubscribed(boolean shopSubscribed) {
    onMutation();
    setShopSubscribed(shopSubscribed);
    return this;
  }

  @Override
  public FollowShopListItem_ shopName(String shopName) {
    onMutation();
    setShopName(shopName);
    return this;
  }

  @Override
  public FollowShopListItem_ onClick(Function0<Unit> onClick) {
    onMutation();
    setOnClick(onClick);
    return this;
  }

  @Override
  public FollowShopListItem_ onFollowClicked(Function0<Unit> onFollowClicked) {
    onMutation();
    setOnFollowClicked(onFollowClicked);
    return this;
  }

  @Override
  protected FollowShopViewHolder createNewHolder(ViewParent parent) {
    // Supplies a new holder for each row view the list creates.
    return new FollowShopViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.follow_shop_list_item;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Checks the class and the base model's fields first, then the row's own values.
    if (!(o instanceof FollowShopListItem_) || !super.equals(o)) return false;
    FollowShopListItem_ that = (FollowShopListItem_) o;
    // Objects.equals accepts null on either side, so two rows without a logo compare equal.
    return getAllowMissingLogo() == that.getAllowMissingLogo()
        && getShopSubscribed() == that.getShopSubscribed()
        && Objects.equals(getShopLogo(), that.getShopLogo())
        && Objects.equals(getShopName(), that.getShopName());
  }

  @Override
  public int hashCode() {
    // Hashes the four values that equals compares, plus the base hash, so equal rows hash alike;
    // the callbacks are left out here just as in equals.
    return Objects.hash(super.hashCode(), getAllowMissingLogo(), getShopSubscribed(), getShopLogo(), getShopName());
  }
}
