/*
 * Provides the tier overview routing, adding nothing to BaseRxRouting for activities.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

class TierOverviewRouting :
    BaseRxRouting<Activity>(),
    TierOverviewContract.Routing
