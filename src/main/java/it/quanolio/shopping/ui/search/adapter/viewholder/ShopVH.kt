/*
 * Shows a shop search result: the base holder records the bound item, and shop rendering is
 * delegated to a ShopListItemManager created for each holder. The action button reads the recorded
 * item only when clicked.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.ui.search.adapter.common.SearchItemActionClickListener
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH
import it.quanolio.shopping.util.shop.ShopListItemManager
import it.quanolio.shopping.util.shop.ShopViewManager

class ShopVH(mView: View) : SearchSectionItemVH(mView),
    ShopViewManager by ShopListItemManager() {

    override fun bind(newItem: SearchSectionItem) {
        super.bind(newItem)
        setupSearchView(mView, newItem)
    }

    fun setOnActionClickListener(listener: SearchItemActionClickListener) {
        mView.findViewById<TextView>(R.id.button_action).setOnClickListener {
            currentItem?.let {
                listener.itemActionClicked(it)
                // Runs after the listener is notified, so the follow button redraws for the same
                // item id.
                updateFollowButton(mView, it.id)
            }
        }
    }

}
