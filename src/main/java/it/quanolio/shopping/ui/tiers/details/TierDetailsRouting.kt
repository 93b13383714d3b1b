/*
 * Handles back navigation from tier details by forwarding it to the attached activity's back
 * press.
 */
package it.quanolio.shopping.ui.tiers.details

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

class TierDetailsRouting : BaseRxRouting<Activity>(), TierDetailsContract.Routing {
    override fun goBack() {
        // Does nothing while no activity is attached.
        relatedContext?.onBackPressed()
    }
}
