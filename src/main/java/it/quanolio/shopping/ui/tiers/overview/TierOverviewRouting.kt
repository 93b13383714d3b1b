package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.a_2

/**
 * Adds no routes. The actions card is opened by the view itself.
 */
class TierOverviewRouting :
    a_2<Activity>(),
    TierOverviewContract.Routing
