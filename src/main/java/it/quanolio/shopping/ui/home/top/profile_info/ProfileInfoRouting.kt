/*
 * Opens the point history activity from the routing's related context. If that context is null, it
 * returns silently without navigating.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity

class ProfileInfoRouting : BaseRxRouting<Activity>(), ProfileInfoContract.Routing {

    override fun goToPointsScreen() {
        val context = relatedContext ?: return
        val intent = Intent(context, PointHistoryActivity::class.java)
        context.startActivity(intent)
    }
}
