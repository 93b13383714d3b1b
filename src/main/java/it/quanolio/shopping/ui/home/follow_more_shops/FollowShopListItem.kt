/*
 * Epoxy model that renders one shop row with its name, logo and follow button. Callers set the
 * public fields and lambdas before bind copies them into the holder. The followed state picks the
 * button's text color, label and background, and the logo is hidden or loaded depending on the
 * logo and allowMissingLogo.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.services.images.ImageHelper

abstract class FollowShopListItem : EpoxyModelWithHolder<FollowShopViewHolder>() {

    /**
     * When true, the logo view stays visible and shows a white placeholder even if shopLogo is
     * null.
     */
    var allowMissingLogo = false

    var shopLogo: Media? = null

    var shopSubscribed: Boolean = false

    var shopName: String = ""

    /**
     * Defaults to a no-op, so taps do nothing unless a caller sets it.
     */
    var onClick: (() -> Unit) = {}

    var onFollowClicked: (() -> Unit) = {}

    override fun bind(holder: FollowShopViewHolder) = with(holder) {
        shopName.text = this@FollowShopListItem.shopName
        // Listeners are set again on every bind, so a recycled holder calls this model's lambdas.
        root.setOnClickListener { onClick.invoke() }
        followButton.setOnClickListener { onFollowClicked.invoke() }

        // Both branches style the same text view. Only the color, label and background differ.
        if (shopSubscribed) {
            setupShopView(
                view = followShopTextView,
                colorText = R.color.main_red,
                textString = R.string.followed_shops_already_in_signup_button_text,
                iconDrawable = R.drawable.bg_follow_shop_already_followed
            )
        } else {
            setupShopView(
                view = followShopTextView,
                colorText = R.color.main_black,
                textString = R.string.followed_shops_follow_shop_button_text,
                iconDrawable = R.drawable.bg_follow_shop_btn
            )
        }
        // Null logo with allowMissingLogo false hides the view. Null logo with true shows the
        // white placeholder. A non-null logo is always shown and loaded.
        if (shopLogo == null && !allowMissingLogo) {
            logo.visibility = View.GONE
        } else {
            logo.visibility = View.VISIBLE

            ImageHelper.loadImageWithCustomPlaceholder(
                shopLogo,
                ColorDrawable(Color.WHITE),
                logo
            )
        }
    }
}
