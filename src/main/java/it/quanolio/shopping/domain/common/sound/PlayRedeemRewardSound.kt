/*
 * Plays the redeem-reward sound from the app-wide sound strategy, and does nothing when that
 * strategy has no such sound set.
 */
package it.quanolio.shopping.domain.common.sound

import android.content.Context

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.play

class PlayRedeemRewardSound(
    private val context: Context,
) : IPlayRedeemRewardSound {
    override fun invoke() {
        AppStrategiesFactory.getInstance().soundStrategy.redeemReward?.run {
            play(context = context)
        }
    }
}
