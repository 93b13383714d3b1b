/*
 * Binds a fixed list of shops into rows of a RecyclerView and hands row drawing and follow-button
 * updates to a ShopListItemManager through the ShopViewManager interface. Each ShopHolder's bind
 * sets up the row view, then attaches a follow click handler and a row click handler, both of
 * which look up the shop at the holder's adapter position. A follow click first toggles the
 * subscription through the subscriptions manager, then runs the caller's onFollowUpdated callback,
 * and then redraws that row's follow button. Full dataset change notifications push the current
 * item count into datasetUpdatedObservable.
 */
package it.quanolio.shopping.ui.shops

import io.reactivex.subjects.PublishSubject

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.shop.ShopListItemManager
import it.quanolio.shopping.util.shop.ShopViewManager

/**
 * The [RecyclerView.Adapter] that lists shops
 */
class ShopRecyclerViewAdapter(
    private val activity: Activity,
    private val screen: AnalyticsEvent.ScreenEnum,
    private val shops: List<Shop>,
    private val onFollowUpdated: () -> Unit, private val subscriptionsManager: IShopSubscriptionsManager
) : RecyclerView.Adapter<ShopRecyclerViewAdapter.ShopHolder>(), ShopViewManager
by ShopListItemManager() {

    // Emits itemCount after each full dataset change; because it is a PublishSubject, a subscriber
    // that joins later does not receive earlier counts.
    val datasetUpdatedObservable = PublishSubject.create<Int>()

    inner class ShopHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        private var tvShopName: TextView = mView.findViewById(R.id.tvShopName)
        var tvFollowing: TextView = mView.findViewById(R.id.tvFollowing)
        var ivShopFollow: ImageView = mView.findViewById(R.id.ivShopFollow)
        var ivShopLogo: ImageView = mView.findViewById(R.id.ivShopLogo)
        var vFollowClickOverlay: View = mView.findViewById(R.id.vFollowClickOverlay)

        fun bind(shop: Shop) {
            setupShopView(mView, shop, anyShopHasLogo)
            followListener(this)
            shopClickListener(this)
        }
    }

    // Only onChanged is overridden, so item range inserts, removals or moves emit nothing.
    private val changesObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            datasetUpdatedObservable.onNext(itemCount)
        }
    }

    init {
        registerAdapterDataObserver(changesObserver)
    }

    // True if at least one shop has a non-empty logo thumbnail URL. It is computed once and passed
    // to setupShopView for every row, so with three shops where only one has a thumbnail, all
    // three rows get true.
    val anyShopHasLogo =
        if (shops.isEmpty()) false else shops.any { !it.logo?.urls?.thumbnail.isNullOrEmpty() }

    override fun getItemCount(): Int {
        return try {
            shops.size
        } catch (e: IllegalStateException) {
            0
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.shop_item, parent, false)

        return ShopHolder(view)
    }

    override fun onBindViewHolder(holder: ShopHolder, position: Int) {
        val shop = shops[position]
        holder.bind(shop)
    }

    private fun followListener(holder: ShopHolder) {
        // The shop is captured when the row is bound, so a later click acts on that shop even if
        // the position has changed since.
        val shop = shops[holder.adapterPosition]
        holder.vFollowClickOverlay.setOnClickListener {
            handleFollowClick(shop)
            updateFollowButton(holder.itemView, shop.id)
        }
    }

    private fun handleFollowClick(shop: Shop) {
        subscriptionsManager.toggleShopFollowing(shop.id, screen)
        onFollowUpdated.invoke()
    }

    private fun shopClickListener(holder: ShopHolder) {
        val shop = shops[holder.adapterPosition]
        holder.itemView.isClickable = true
        holder.itemView.setOnClickListener {
            ShopDetailsNavigator(activity).openDetailsOrShopPosts(shop, shops)
        }
    }
}
