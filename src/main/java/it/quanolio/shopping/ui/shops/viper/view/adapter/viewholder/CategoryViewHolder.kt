/*
 * Draws a category header row with its name, a followed-of-total count, a follow or unfollow label
 * and an arrow that rotates with expansion. Expansion state is read back from the adapter at the
 * current position, not stored, and clicks on the toggle area or label become shop events on the
 * subject passed to bind.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import io.reactivex.subjects.PublishSubject

class CategoryViewHolder(
    view: View?,
    adapter: FlexibleAdapter<out IFlexible<*>>?,
) : ExpandableViewHolder(view, adapter, true) {

    private val categoryName: TextView by lazy { itemView.findViewById<TextView>(R.id.tvCategoryName) }

    private val info: TextView by lazy { itemView.findViewById<TextView>(R.id.tvInfo) }

    private val toggleHolder: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.flToggleViewHolder) }

    private val toggle: AppCompatImageButton by lazy { itemView.findViewById<AppCompatImageButton>(R.id.imageButton) }

    private val follow: TextView by lazy { itemView.findViewById<TextView>(R.id.tvAction) }

    private val followingXofYShops: String by lazy { itemView.resources.getString(R.string.shop_following_x_of_y_shops) }

    private val followCategory: String by lazy { itemView.resources.getString(R.string.shop_common_action_follow) }

    private val unfollowCategory: String by lazy { itemView.resources.getString(R.string.shop_common_action_unfollow) }

    private val isExpended: Boolean get() = mAdapter.isExpanded(flexibleAdapterPosition)

    private fun updateFollowState(
        followingShopsCount: Int,
        shopCategory: ShopCategory,
    ) {
        // Unfollow shows only when every active shop is followed: 3 of 3 gives unfollow, 2 of 3
        // gives follow; a category with no active shops compares 0 with 0 and also gives unfollow.
        if (followingShopsCount == shopCategory.activeShops.size) {
            follow.text = unfollowCategory
        } else {
            follow.text = followCategory
        }
    }

    private fun updateInfoText(
        followingShopsCount: Int,
        shopCategory: ShopCategory,
    ) {
        info.text = String.format(followingXofYShops, followingShopsCount, shopCategory.activeShops.size)
    }

    private fun updateToggleArrow() {
        toggle.animate().rotation(if (isExpended) 0f else 180f)
    }

    fun bind(shopCategory: ShopCategory, followingShopsCount: Int, adapterEvents: PublishSubject<UiEvent>) {
        categoryName.text = shopCategory.name
        updateInfoText(followingShopsCount, shopCategory)
        updateFollowState(followingShopsCount, shopCategory)
        updateToggleArrow()

        // Listeners are set again on each bind, replacing those of a recycled row so clicks report
        // the category now shown.
        toggleHolder.setOnClickListener {
            toggleExpansion()
            // Read after toggleExpansion, so the event carries the new expansion state.
            adapterEvents.onNext(ShopEvent.ExpandCategoryEvent(shopCategory, isExpended))
        }

        // The count sent was captured at this bind and is not refreshed until the row is bound
        // again.
        follow.setOnClickListener { adapterEvents.onNext(ShopEvent.UpdateCategoryFollowStateEvent(shopCategory, followingShopsCount)) }
    }

    override fun toggleExpansion() {
        super.toggleExpansion()

        updateToggleArrow()
    }
}
