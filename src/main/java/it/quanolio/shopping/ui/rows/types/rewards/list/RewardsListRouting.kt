package it.quanolio.shopping.ui.rows.types.rewards.list

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import android.app.Activity
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity

class RewardsListRouting : BaseRxRouting<Activity>(), RewardsListContract.Routing, KoinComponent {

    private val gson by inject<Gson>()

    override fun goToRewardDetails(selectedRewardId: Int, idsToLoad: IntArray, allItems: List<RowItem.Reward>) {
        // When getRelatedContext() returns null, no activity is started and the call silently does
        // nothing.
        getRelatedContext()?.apply {
            // TypeToken keeps the generic element type for Gson
            val itemsListType = object : TypeToken<List<RowItem.Reward>>() {}.type
            // The whole reward list goes to the details screen as one JSON string. selectedRewardId and
            // idsToLoad pass through unchanged.
            val itemsJson = gson.toJson(allItems, itemsListType)
            startActivity(RewardDetailsActivity.createIntent(this, selectedRewardId, idsToLoad, itemsJson))
        }
    }
}
