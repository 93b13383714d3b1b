/*
 * Hosts the shop details screen on top of the generic ViperDetailsActivity, supplying a
 * ShopDetailsContentFragment as content, a ShopDetailsPresenter, and no middle button text.
 * createIntent builds the Intent that starts it, carrying the selected shop id and the ids of the
 * shops to load.
 */
package it.quanolio.shopping.ui.shops.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.content.Context
import android.content.Intent

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment

import org.koin.android.ext.android.inject

/**
 * The Activity that extends [ViperDetailsActivity] used to navigate across shops details
 *
 * @see ShopDetailsContract
 */
class ShopDetailsActivity : ViperDetailsActivity<ShopDetailsContract.View, Shop>(), ShopDetailsContract.View {

    override fun createContentFragment(): DetailsContentFragment<Shop> {
        return ShopDetailsContentFragment()
    }

    override fun getMiddleButtonText(): String? = null

    override fun createPresenter(): ViperPresenter<ShopDetailsContract.View> = ShopDetailsPresenter()

    private val shopSubscriptionsManager: IShopSubscriptionsManager by inject()

    /**
     * The subscriptions manager is asked to sync each time the activity is destroyed, before the
     * base class runs its own teardown.
     */
    override fun onDestroy() {
        shopSubscriptionsManager.syncSubscriptions()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context, selectedObjectId: Int, idsToLoad: IntArray): Intent {
            return Intent(context, ShopDetailsActivity::class.java).apply {
                putExtra("selectedObjectId", selectedObjectId)
                putExtra("detailsObjectsIds", idsToLoad)
            }
        }
    }
}
