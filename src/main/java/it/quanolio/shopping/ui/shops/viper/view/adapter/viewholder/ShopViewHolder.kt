/*
 * Renders one shop row in a flexible-adapter list. bind fills the logo, name and follow state, and
 * wires clicks that push ShopEvent values into the owning CategoryAdapter's adapterEvents stream.
 * Child views are looked up lazily from itemView on first use and then reused on later binds. The
 * follow look is read from the injected subscriptions manager only when bind runs, so a row shows
 * a changed state only after it is bound again.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import it.quanolio.shopping.util.L10n

@StabilityInferred(parameters = 0)
class ShopViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter), KoinComponent {

    private val name: TextView by lazy { itemView.findViewById(R.id.name) }
    private val logo: ImageView by lazy { itemView.findViewById(R.id.logo) }
    private val checkMark: ImageView by lazy { itemView.findViewById(R.id.followCheckMark) }
    private val shopFollow: TextView by lazy { itemView.findViewById(R.id.shop_follow) }
    private val followButtonOverlay: View by lazy { itemView.findViewById(R.id.follow_button_overlay) }
    private val subscriptionsManager by inject<IShopSubscriptionsManager>()

    /**
     * When hidden, the logo is set GONE and no image load starts, so a recycled row keeps its old
     * drawable but does not show it. When visible, a white ColorDrawable is the placeholder while
     * the image loads.
     */
    private fun setLogo(media: Media?, visible: Boolean) {
        if (visible) {
            logo.setVisibility(View.VISIBLE)
            ImageHelper.loadImageWithCustomPlaceholder(media, ColorDrawable(Color.WHITE), logo)
        } else {
            logo.setVisibility(View.GONE)
        }
    }

    private fun setName(name_: String) {
        name.text = name_
    }

    /**
     * Shared by both follow states: one resolved color tints both the label text and the check
     * mark, so the two always match.
     */
    private fun setupShopView(colorId: Int, textId: Int, drawableId: Int) {
        var color: Int = ContextCompat.getColor(itemView.getContext(), colorId)
        shopFollow.setText(shopFollow.getContext().getResources().getString(textId))
        shopFollow.setTextColor(color)
        checkMark.setImageDrawable(checkMark.getContext().getDrawable(drawableId))
        checkMark.setColorFilter(color)
    }

    private fun setupSubscribedShopView() {
        setupShopView(R.color.colorAccentDark, R.string.followed_shop, R.drawable.ic_star_filled_24dp)
        // The overlay's content description repeats the visible label, so screen readers announce
        // the current follow state.
        followButtonOverlay.contentDescription = L10n(R.string.followed_shop)
    }

    private fun setupUnsubscribedShopView() {
        setupShopView(R.color.colorPrimary, R.string.follow_shop, R.drawable.ic_star_empty_24dp)
        followButtonOverlay.contentDescription = L10n(R.string.follow_shop)
    }

    /**
     * Picks the look by asking the subscriptions manager about shop.id. For a followed id the row
     * gets colorAccentDark, the filled star and the followed_shop text; otherwise it gets
     * colorPrimary, the empty star and follow_shop.
     */
    private fun updateFollowButton(shop: Shop) {
        if (subscriptionsManager.isFollowed(shop.id)) {
            setupSubscribedShopView()
        } else {
            setupUnsubscribedShopView()
        }
    }

    /**
     * Both listeners are set again on every bind, so they capture the shop now shown and not one
     * from an earlier recycled binding. mAdapter must be a CategoryAdapter, because each click
     * casts it to that type.
     */
    fun bind(shop: Shop, visibility: Boolean) {
        setLogo(shop.logo, visibility)
        setName(shop.name)
        updateFollowButton(shop)
        followButtonOverlay.setOnClickListener {
            (mAdapter as CategoryAdapter).adapterEvents.onNext(ShopEvent.UpdateShopFollowStateEvent(shop))
        }
        itemView.setOnClickListener {
            (mAdapter as CategoryAdapter).adapterEvents.onNext(ShopEvent.ShopClickUiEvent(shop))
        }
    }
}
