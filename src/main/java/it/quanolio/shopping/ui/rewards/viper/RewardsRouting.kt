/*
 * Routing for the rewards screen that adds nothing to BaseRxRouting.
 */
package it.quanolio.shopping.ui.rewards.viper

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

class RewardsRouting : BaseRxRouting<Activity>(), RewardsContract.Routing
