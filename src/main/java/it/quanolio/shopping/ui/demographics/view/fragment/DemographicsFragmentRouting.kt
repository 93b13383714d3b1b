/*
 * Activity-bound routing for the demographics fragment; it adds nothing to its base class.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

class DemographicsFragmentRouting :
    BaseRxRouting<Activity>(),
    DemographicsFragmentContract.Routing
