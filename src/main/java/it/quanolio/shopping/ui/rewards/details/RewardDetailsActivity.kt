/*
 * Hosts the reward details screen on top of the generic details activity, supplying the reward
 * content fragment and the presenter. Callers build the launch intent through createIntent, and
 * createPresenter reads the serialized reward list back out of that intent. The middle button gets
 * no text.
 */
package it.quanolio.shopping.ui.rewards.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.content.Context
import android.content.Intent

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rewards.details.content.RewardDetailsContentFragment

class RewardDetailsActivity :
    ViperDetailsActivity<RewardDetailsContract.View, RowItem.Reward>(),
    RewardDetailsContract.View {

    companion object {
        /**
         * selectedObjectId and idsToLoad go under literal keys; the JSON of all items goes under
         * SERIALIZED_DETAILS_LIST, the same key createPresenter reads.
         */
        fun createIntent(
            context: Context, selectedObjectId: Int,
            idsToLoad: IntArray, allItemsSerialized: String
        ): Intent =
            Intent(context, RewardDetailsActivity::class.java).apply {
                putExtra("selectedObjectId", selectedObjectId)
                putExtra("detailsObjectsIds", idsToLoad)
                putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            }

        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"
    }

    override fun createContentFragment(): DetailsContentFragment<RowItem.Reward> {
        return RewardDetailsContentFragment()
    }

    /**
     * Null gives the middle button no text; the interactor also never shows it.
     */
    override fun getMiddleButtonText(): String? {
        return null
    }

    /**
     * getStringExtra yields null when the extra is absent, in which case the presenter never
     * passes data to the interactor.
     */
    override fun createPresenter(): ViperPresenter<RewardDetailsContract.View> =
        RewardDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))
}
