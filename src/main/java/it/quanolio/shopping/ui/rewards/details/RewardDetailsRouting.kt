/*
 * Supplies the reward details routing, which inherits all of its behaviour from the generic
 * details routing and adds nothing.
 */
package it.quanolio.shopping.ui.rewards.details

import android.app.Activity

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class RewardDetailsRouting :
    ViperDetailsRouting<Activity>(),
    RewardDetailsContract.Routing {
}
