package it.quanolio.shopping.ui.demographics.view.fragment

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2

/**
 * Declares no members of its own; it binds the routing base to Activity.
 */
class DemographicsFragmentRouting :
    a_2<Activity>(),
    DemographicsFragmentContract.Routing
