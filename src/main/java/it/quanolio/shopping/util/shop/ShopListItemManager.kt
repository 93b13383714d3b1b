/*
 * Binds a shop row's logo, name and follow button from either a full Shop or a search result item.
 * Both public setup methods follow the same order: logo, then name, then the follow button. The
 * follow button's look depends on whether the injected subscriptions manager reports the shop id
 * as followed. Both states go through one private overload, so they differ only in a color, a
 * label and an icon resource.
 */
package it.quanolio.shopping.util.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.services.images.ImageHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopListItemManager : ShopViewManager, KoinComponent {

    /**
     * Koin resolves this lazily on first use, which happens on the first updateFollowButton call.
     */
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    /**
     * When hidden, no image load is started, so the url matters only when showLogo is true.
     */
    private fun setLogo(view: View, url: String?, showLogo: Boolean) {
        if (showLogo) {
            view.findViewById<ImageView>(R.id.shop_logo).visibility = View.VISIBLE
            ImageHelper.loadImage(url, view.findViewById<ImageView>(R.id.shop_logo))
        } else {
            view.findViewById<ImageView>(R.id.shop_logo).visibility = View.GONE
        }
    }

    private fun setName(view: View, name: String?) {
        // The safe call leaves a layout without a shop_name view untouched.
        view.findViewById<TextView>(R.id.shop_name)?.apply {
            text = name
        }
    }

    private fun setupSubscribedShopView(view: View) {
        val directShopViewColor: Int = R.color.colorRed
        val subscribedText: Int = R.string.following
        val subscribedIcon: Int = R.drawable.ic_unsubscribe_action

        setupShopView(view, directShopViewColor, subscribedText, subscribedIcon)
    }

    private fun setupUnsubscribedShopView(view: View) {
        val directShopViewColor: Int = R.color.colorSecondary
        val subscribedText: Int = R.string.follow
        val subscribedIcon: Int = R.drawable.ic_subscribe_action

        setupShopView(view, directShopViewColor, subscribedText, subscribedIcon)
    }

    /**
     * The subscription state is read again on every call, so calling this after a follow change
     * refreshes only the button.
     */
    override fun updateFollowButton(view: View, id: Int) {
        if (subscriptionsManager.isFollowed(id)) {
            setupSubscribedShopView(view)
        } else {
            setupUnsubscribedShopView(view)
        }
    }

    override fun setupSearchView(view: View, shop: SearchSectionItem, showLogo: Boolean) {
        setLogo(view, shop.thumbnail, showLogo)
        setName(view, shop.title)
        updateFollowButton(view, shop.id)
    }

    override fun setupShopView(view: View, shop: Shop, showLogo: Boolean) {
        // A missing logo or urls turns into a null url for ImageHelper.
        setLogo(view, shop.logo?.urls?.thumbnail, showLogo)
        setName(view, shop.name)
        updateFollowButton(view, shop.id)
    }

    /**
     * One resolved color tints both the label text and the icon, so they always match within a
     * state.
     */
    private fun setupShopView(view: View, @ColorRes colorNew: Int, @StringRes textNew: Int, @DrawableRes iconNew: Int) {
        val color = ContextCompat.getColor(view.context, colorNew)

        // Text
        view.findViewById<TextView>(R.id.shop_subscription_text).apply {
            text = context.resources.getString(textNew)
            setTextColor(color)
        }

        // Icon
        view.findViewById<ImageView>(R.id.shop_subscription_icon).apply {
            setImageDrawable(context.getDrawable(iconNew))
            setColorFilter(color)
        }
    }
}
