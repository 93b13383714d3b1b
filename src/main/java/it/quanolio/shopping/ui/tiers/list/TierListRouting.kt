/*
 * Opens the tier details screen with the tier id in the "tier_id" extra. When no related context
 * is attached, the call does nothing.
 */
package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.tiers.details.TierDetailsActivity

class TierListRouting : BaseRxRouting<Activity>(), TierListContract.Routing {
    override fun goToDetails(tierId: Int) {
        relatedContext?.apply {
            val intent = Intent(this, TierDetailsActivity::class.java)
            intent.putExtra("tier_id", tierId)

            startActivity(intent)
        }
    }
}
